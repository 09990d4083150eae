/*
 * Runs user searches through SearchModel and translates each reply for the view. The reply's code
 * chooses the path: "2" sends the user to login, "0" is parsed into a BaseListEntity of
 * SearchEntity for the view, and any other code becomes error type 2. Stream failures become error
 * 2 for JSON syntax problems and 1 otherwise.
 */
package com.welbelix.sns.main.tab1.search;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.SearchEntity;

public class SearchPresenter extends SearchContract.Presenter {
    private Context context;
    /**
     * The String type means the listener receives the raw reply body, which is parsed here.
     */
    private SearchModel<String> model = new SearchModel<>();

    public SearchPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_search_user(String search_key) {
        model.user_search_user(context, search_key, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String baseEntity) {
                // The login check comes before the mView null check, so an expired session
                // redirects even after the view has detached.
                if (getCode(baseEntity).equals("2")) {
                    App.goLogin();
                } else {
                    if (mView != null) {
                        if (getCode(baseEntity).equals("0")) {
                            // The TypeToken keeps the SearchEntity element type, so getObject
                            // builds typed rows instead of generic maps.
                            BaseListEntity result = (BaseListEntity) getObject(baseEntity, new TypeToken<BaseListEntity<SearchEntity>>() {
                            }.getType());
                            mView.user_search_user(result);
                        } else {
                            mView.getError(2);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView != null) {
                    if (t instanceof JsonSyntaxException) {
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }
                }
            }
        });

    }

}
