/*
 * Presenter for the label picker. It asks SelectLabelModel for a category's labels, bound to the
 * view's lifecycle. Code "2" sends the user to login, code "0" is parsed into a typed list entity
 * for the view, and any other reply or error is dropped.
 */
package com.welbelix.sns.main.tab4.authentication.selectLabel;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.CategoryEntity;

public class SelectLabelPresenter extends SelectLabelContract.Presenter {
    private Context context;
    private SelectLabelModel model = new SelectLabelModel<>();

    public SelectLabelPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void comment_get_list(String category_id) {
        // mView must be attached here, because bindLifecycle is called on it before the request
        // starts.
        model.comment_get_list(context, category_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String object) {
                if (getCode(object).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView != null && getCode(object).equals("0")) {
                    // The anonymous TypeToken subclass keeps the generic type
                    // BaseListEntity<CategoryEntity> so getObject can build the typed entity.
                    BaseListEntity<CategoryEntity> entity = (BaseListEntity<CategoryEntity>) getObject(object, new TypeToken<BaseListEntity<CategoryEntity>>() {}.getType());
                    mView.comment_get_list(entity);
                }
            }

            // Empty handler, so network failures give no feedback and the list stays empty.
            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
