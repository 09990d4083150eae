/*
 * Declares the contract between the video chat screen and its presenter. The presenter's abstract
 * methods start requests, the view's methods receive the parsed results, and bindLifecycle
 * supplies the transformer that ties each request to the view.
 */
package com.welbelix.sns.main.tab3.videoChat;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.CallEntity;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;

import io.reactivex.ObservableTransformer;

public interface VideoChatContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();
        void user_get_user_by_id(UserDetailsEntity entity);
        void video_create_data_collect(VideoEntity entity);
        void gift_get_list_buy(GiftEntity entity);
        void gift_send_gift();
        /**
         * The view callback takes an entity and a call_time string, while the presenter's
         * call_dec_balance_by_call takes only call_id.
         */
        void call_dec_balance_by_call(VideoChatEntity entity , String call_time);
        void call_over_call(VideoChatEntity entity);
        void call_connect_call(CallEntity entity);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_get_user_by_id(String id);
        public abstract void video_create_data_collect(String types , String event_id);
        public abstract void gift_get_list_buy();
        /**
         * The second argument is named call_id here and event_id in VideoChatModel.gift_send_gift,
         * at the same position.
         */
        public abstract void gift_send_gift(String to_user_id, String call_id, String gift_id, String send_type, String num , String types);
        public abstract void call_over_call(String id, String call_time);
        public abstract void call_dec_balance_by_call(String call_id);
        public abstract void call_connect_call(String id);
    }
 }
