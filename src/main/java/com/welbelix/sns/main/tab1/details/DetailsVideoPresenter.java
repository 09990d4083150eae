/*
 * Connects the video list and video purchase actions to DetailsVideoModel, and sends the results
 * back to the view. Each request passes the view's bindLifecycle transformer and a listener to the
 * model, and the model sends the reply back as a raw JSON string. The listener reads the reply's
 * code, parses it or reports an error, and forwards the result to mView.
 */
package com.welbelix.sns.main.tab1.details;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.MyVideoEntity;
import com.welbelix.sns.utils.ToastUtil;

public class DetailsVideoPresenter extends DetailsVideoContract.Presenter {
    private DetailsVideoModel model = new DetailsVideoModel();
    /**
     * Kept only so it can be passed to each model call.
     */
    private Context context;

    public DetailsVideoPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void video_get_list(String to_user_id, String type, String page_no) {
        // A reply code of "0" is treated as success; any other code, or a thrown error, is
        // reported to the view as getError(2).
        model.video_get_list(context, to_user_id, type,page_no,mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String value) {
                        // The reply arrives asynchronously, so the view may have been detached by
                        // then; checking mView first skips the callback instead of calling into a
                        // null view.
                        if (mView != null) {
                            if (getCode(value).equals("0")) {
                                // The anonymous TypeToken subclass keeps the full generic type, so
                                // Gson builds a BaseListEntity of MyVideoEntity rather than
                                // untyped maps.
                                BaseListEntity<MyVideoEntity> entity = getObject(value, new TypeToken<BaseListEntity<MyVideoEntity>>() {
                                }.getType());
                                mView.video_get_list(entity);
                            } else {
                                mView.getError(2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.getError(2);
                        }
                    }
                });
    }

    @Override
    public void video_buy_video(String id) {
        model.video_buy_video(context, id,mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String value) {
                        // On code "0" the view is told the purchase went through; otherwise the
                        // server's message is shown as a short toast.
                        if (mView != null && getCode(value).equals("0")) {
                            mView.video_buy_video();
                        } else {
                            ToastUtil.showShortToast(getMessage(value));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
