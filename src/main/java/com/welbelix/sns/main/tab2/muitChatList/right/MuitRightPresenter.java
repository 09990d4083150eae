/*
 * Requests one page of the audience list through the model and maps the raw string reply onto the
 * view. Reply code "2" sends the app to login without telling the view. Code "0" is parsed into a
 * BaseListEntity of MuitRightEntity rows for the view, and other codes and failures arrive as
 * getError.
 */
package com.welbelix.sns.main.tab2.muitChatList.right;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.MuitRightEntity;

import java.lang.reflect.Type;

public class MuitRightPresenter extends MuitRightContract.Presenter {

    private MuitRightModel model;
    private Context context;

    public MuitRightPresenter(Context context) {
        this.model = new MuitRightModel();
        this.context=context;
    }

    @Override
    public void room_get_audiences_list(String show_id, String types, String page_no) {
        // The view must be attached when this is called, since bindLifecycle is read from mView
        // with no check. The callbacks recheck mView because the reply can come after the view
        // detaches.
        model.room_get_audiences_list(context, show_id, types, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String t) {
                if (getCode(t).equals("2")) {
                    App.goLogin();
                    return;
                } else {
                    if (mView != null) {
                        if (getCode(t).equals("0")) {
                            // The local name types shadows the method parameter of the same name
                            // inside this block.
                            Type types = new TypeToken<BaseListEntity<MuitRightEntity>>() {}.getType();
                            BaseListEntity baseEntity = (BaseListEntity) getObject(t, types);
                            mView.room_get_audiences_list(baseEntity);
                        } else {
                            mView.getError(2);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A JSON parse failure maps to code 2, like a non-zero reply; any other error
                    // maps to 1.
                    if (e instanceof JsonSyntaxException) {
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }
                }
            }
        });
    }


}
