/*
 * Runs the label screen's requests through the model and turns each string response into a view
 * callback according to its code. Code "2" sends the user to login before anything else, and code
 * "0" means success. The list request parses the body into categories for the view. The submit
 * request tells the view it succeeded, or else shows the server's message as a toast.
 */
package com.welbelix.sns.main.tab3.hostImpressed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.CategoryEntity;
import com.welbelix.sns.utils.ToastUtil;

public class HostImpressedPresenter extends HostImpressedContract.Presenter {
    private Context context;
    private HostImpressedModel model;
    public HostImpressedPresenter(Context context) {
        this.model = new HostImpressedModel();
        this.context = context;
    }

    @Override
    public void comment_get_list(String type) {
        model.comment_get_list(context, type,mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // The login redirect runs even when the view is gone, and it stops any further
                // handling of this response.
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null) {
                    // Any other code leaves the shown list unchanged and shows no message.
                    if (getCode(s).equals("0")) {
                        // The TypeToken carries the generic element type, so the parsed datalist
                        // holds CategoryEntity objects.
                        BaseListEntity entity = (BaseListEntity) getObject(s, new TypeToken<BaseListEntity<CategoryEntity>>() {
                        }.getType());
                        mView.comment_get_list(entity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void comment_comment_action(String to_user_id, String evaluate) {
        model.comment_comment_action(context, to_user_id, evaluate,mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                // Any code other than "0", or a view that is already gone, falls through to the
                // toast with the message read from the response.
                if (mView != null && getCode(s).equals("0")) {
                    mView.comment_comment_action();
                }else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
