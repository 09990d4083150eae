/*
 * Declares the contract between the user-profile fragment and its presenter. The view receives
 * user data and an update acknowledgement, and the presenter declares the requests that produce
 * them.
 */
package com.welbelix.sns.main.tab4;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

public interface MineContract {
    interface View extends BaseView {
        void user_get_data(UserEntity user_get_data);

        void user_update_anchor();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_get_data();

        public abstract void user_update_anchor(String allow_video, String allow_voice,
                                                String video_price, String audio_price, String disturb);//更新用户信息

        public abstract void requestHchuan(String appUserId, String imei);
    }
}
