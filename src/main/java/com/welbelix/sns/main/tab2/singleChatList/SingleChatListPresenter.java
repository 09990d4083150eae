/*
 * Requests one page of the contribution ranking through the model and sorts the outcome into four
 * cases. Code "2" sends the user to login, and code "0" parses the list and gives it to the view.
 * Any other code reports error type 2. A failed call reports type 2 for a JSON syntax error and
 * type 1 for anything else.
 */
package com.welbelix.sns.main.tab2.singleChatList;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.SingleChatListEntity;

import java.lang.reflect.Type;

public class SingleChatListPresenter extends SingleChatListContract.Presenter {

    private Context context;
    private SingleChatListModel model = new SingleChatListModel();
    public SingleChatListPresenter(Context context){
        this.context = context;
    }
    @Override
    public void room_get_contribute_list(String show_id, String types, String page_no) {
        // mView.bindLifecycle() is read when the request starts, so a view must be attached before
        // this method is called.
        model.room_get_contribute_list(context, show_id, types, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // The login redirect is checked before the view, so it happens even when the
                // screen has already gone away.
                String code = getCode(response);
                if (code.equals("2")) {
                    App.goLogin();
                    return;
                }
                // the view may already be detached when the response arrives
                if (mView == null) {
                    return;
                }
                if (code.equals("0")) {
                    // The TypeToken keeps SingleChatListEntity as the element type used for
                    // parsing.
                    Type type = new TypeToken<BaseListEntity<SingleChatListEntity>>() {
                    }.getType();
                    BaseListEntity baseListEntity = (BaseListEntity) getObject(response, type);
                    mView.room_get_contribute_list(baseListEntity);
                } else {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // Error type 2 covers both a non-zero code and a body that fails to parse, and
                    // type 1 is left for every other failure.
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
