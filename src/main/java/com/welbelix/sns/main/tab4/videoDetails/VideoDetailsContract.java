/*
 * Pairs the video detail screen's view callbacks with the presenter's request methods; most
 * Presenter methods share a name with a View callback that takes the matching result entity or no
 * data. View.bindLifecycle yields an ObservableTransformer of the kind VideoDetailsModel methods
 * accept as their lifecycle argument.
 */
package com.welbelix.sns.main.tab4.videoDetails;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.GiftEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;

import io.reactivex.ObservableTransformer;

public interface VideoDetailsContract {

    interface View extends BaseView {

        void video_get_data(VideoEntity data);
        void video_create_data_collect(VideoEntity data);
        void gift_get_list_buy(GiftEntity data);
        void gift_send_gift();
        void call_send_call(VideoChatEntity data);
        void user_report_action();
        void category_get_list(BaseListEntity data);
        void video_create_data_collect2(VideoEntity data);
        void user_update_anchor();
        void user_appointment_user();
        void call_continue_call(VideoChatEntity data);


        <T> ObservableTransformer<T, T> bindLifecycle();


    }

    /**
     * Extending BasePresenter with this View types every implementation to this screen's
     * callbacks.
     */
    abstract class Presenter extends BasePresenter<View> {


        public abstract void video_get_data(String id);

        /**
         * The model's matching method names these values types and eventId and sends them under
         * the keys types and event_id.
         */
        public abstract void video_create_data_collect(String type, String id);

        public abstract void gift_get_list_buy();

        /**
         * The argument order here is that of VideoDetailsModel.gift_send_gift (toUserId,
         * eventId, id, type, num, types), so an implementation can pass the values on by
         * position.
         */
        public abstract void gift_send_gift(String toUserId, String eventId, String id ,String  type ,String  num ,String  types );

        public abstract void call_send_call(String toUserId, String callType );

        /**
         * type comes before toUserId here, as in VideoDetailsModel.user_report_action.
         */
        public abstract void user_report_action(String type, String toUserId , String contents  ,String reason);

        public abstract void category_get_list(String parentId);

        /**
         * Takes the same arguments as video_create_data_collect but is declared apart and pairs
         * with its own callback, video_create_data_collect2.
         */
        public abstract void video_create_data_collect2(String type, String id);

        public abstract void user_update_anchor(String allowVideo, String allowVoice, String videoPrice ,String  audioPrice ,String  disturb );

        public abstract void user_appointment_user(String toUserId);

        public abstract void call_continue_call(String toUserId, String callType);
    }
}
