/*
 * Turns model replies into view calls. Each request takes the view's lifecycle transformer, so
 * mView must be attached before either method is called. Each raw JSON reply arrives in onNext,
 * where getCode picks the branch and the getData part is parsed with Gson into the entity passed
 * to the view.
 */
package com.welbelix.sns.main.user;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.utils.ToastUtil;

public class LoginPresenter extends LoginContract.Presenter {
    private LoginModel model;
    private Context context;

    public LoginPresenter(Context context) {
        // The context given here is reused for every request this presenter makes.
        model = new LoginModel();
        this.context = context;
    }

    @Override
    public void video_get_index_video() {
        model.video_get_index_video(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {

                // A reply whose code is not "0", or one that arrives with no view attached, shows
                // the server's message as a toast instead.
                if (mView != null && getCode(s).equals("0")) {
                    Gson gson = new Gson();
                    UploadEntity entity = gson.fromJson(getData(s), UploadEntity.class);
                    mView.video_get_index_video(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_get_user_by_openid(String type, String openId) {
        model.user_get_user_by_openid(context, type, openId, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // Any non-"0" code is turned into "1" with a null user, which the view treats as
                // an account with no bound phone number.
                if (mView != null && getCode(s).equals("0")) {
                    Gson gson = new Gson();
                    UserEntity userEntity = gson.fromJson(getData(s), UserEntity.class);
                    mView.user_get_user_by_openid(getCode(s), userEntity);
                } else {
                    //说明帐号未注册
                    mView.user_get_user_by_openid("1", null);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
