/*
 * Declares the view and presenter pair for the user details page. The presenter methods each start
 * a request, and the view method with the same name receives that request's parsed result. Both
 * sides extend the shared BaseView and BasePresenter types.
 */
package com.welbelix.sns.main.tab1.details;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;

import io.reactivex.ObservableTransformer;

public interface UserDetailsContract {
    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        void user_get_user_by_id(UserDetailsEntity entity);

        void video_create_data_collect(VideoEntity entity);

        /**
         * Takes no data; it is called only to confirm that the block request succeeded.
         */
        void user_add_black();//拉黑


        void gift_get_list_buy(GiftEntity entity);

        void gift_send_gift();

        void call_send_call(VideoChatEntity entity);

        void user_update_anchor();//勿扰

        void user_appointment_user();

        void call_continue_call(VideoChatEntity entity);


    }

    /**
     * BasePresenter is parameterised with this contract's View, so the presenter can call the
     * callbacks declared above.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_get_user_by_id(String id);

        public abstract void video_create_data_collect(String types,String event_id);

        public abstract void user_add_black(String to_user_id,String id);//拉黑

        public abstract void gift_get_list_buy();

        /**
         * All arguments are strings and are passed on to the server as they are; the presenter
         * does no parsing.
         */
        public abstract void gift_send_gift(String to_user_id,String event_id,String id,String type,String num,String types);

        public abstract void call_send_call(String to_user_id,String call_type);

        /**
         * Sends all five anchor settings together, so the caller must supply the current values of
         * the fields it is not changing.
         */
        public abstract void user_update_anchor(String allow_video,String allow_voice,String video_price,String audio_price,String disturb);//勿扰

        public abstract void user_appointment_user(String to_user_id);

        public abstract void call_continue_call(String to_user_id,String call_type);

    }
}
