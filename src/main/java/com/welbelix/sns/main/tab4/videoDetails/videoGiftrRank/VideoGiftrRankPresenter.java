/*
 * Fetches one page of the gift ranking through VideoGiftrRankModel and reports the result to the
 * view. A reply with code "0" is parsed into a BaseListEntity of MiBeanDayListEntity and passed
 * on. Failures become getError codes: 1 for errors other than JSON syntax errors, and 2 for JSON
 * syntax errors or a reply code other than "0". The view uses these codes to choose between its
 * error view and its no-data view.
 */
package com.welbelix.sns.main.tab4.videoDetails.videoGiftrRank;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.App;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.MiBeanDayListEntity;

public class VideoGiftrRankPresenter extends VideoGiftrRankContract.Presenter {
    private VideoGiftrRankModel model = new VideoGiftrRankModel();
    private Context context;

    public VideoGiftrRankPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void gift_get_list_rank(String types, String to_user_id, String event_id, String pageno) {
        model.gift_get_list_rank(context, types, to_user_id, event_id, pageno, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                // A JsonSyntaxException means a reply came back in an unexpected shape, so it is
                // reported like an empty result rather than a failed request.
                if (e instanceof JsonSyntaxException) {
                    mView.getError(2);
                } else {
                    mView.getError(1);
                }
            }

            @Override
            public void onNext(String s) {
                // Code "2" is checked before the view, so login opens even when no view is
                // attached.
                if (getCode(s).equals("2")) {
                    App.goLogin();
                    return;
                }
                if (mView == null || !getCode(s).equals("0")) {
                    mView.getError(2);
                    return;
                }
                // The TypeToken keeps the element type so the page list inside the wrapper is
                // built as MiBeanDayListEntity objects.
                BaseListEntity<MiBeanDayListEntity> pageEntityBaseListEntity = (BaseListEntity<MiBeanDayListEntity>) getObject(s, new TypeToken<BaseListEntity<MiBeanDayListEntity>>() {
                }.getType());
                mView.gift_get_list_rank(pageEntityBaseListEntity);
            }
        });


    }


}
