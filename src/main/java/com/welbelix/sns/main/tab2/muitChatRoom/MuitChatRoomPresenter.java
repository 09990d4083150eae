/*
 * Runs the custom comment list request through the model. When the response code is "0", it parses
 * the body into a BaseListEntity of CategoryEntity and passes that to the view. Any other code,
 * and any failure, leads to no call on the view.
 */
package com.welbelix.sns.main.tab2.muitChatRoom;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.CategoryEntity;

import java.lang.reflect.Type;

public class MuitChatRoomPresenter extends MuitChatRoomContract.Presenter {

    private Context context;
    /**
     * A single model is created with the presenter and reused for every request.
     */
    private MuitChatRoomModel model = new MuitChatRoomModel();
    public MuitChatRoomPresenter(Context context){
        this.context = context;
    }
    @Override
    public void comment_get_list_quick() {
        // mView.bindLifecycle() is called when the request starts, so a view must already be
        // attached before this method runs.
        model.comment_get_list_quick(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // This check comes first because the view may be gone by the time the response
                // arrives.
                if (mView == null) {
                    return;
                }
                String code = getCode(response);
                if (code.equals("0")) {
                    // The anonymous TypeToken subclass keeps the generic argument, so parsing
                    // targets CategoryEntity items and not untyped values.
                    Type type = new TypeToken<BaseListEntity<CategoryEntity>>() {
                    }.getType();
                    BaseListEntity baseListEntity = (BaseListEntity) getObject(response, type);
                    mView.comment_get_list_quick(baseListEntity);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
