/*
 * Pairs the appointment screens with their presenter. The presenter takes requests as string
 * parameters, and the view receives parsed replies or errors. bindLifecycle lets the presenter tie
 * each request to the view's lifecycle.
 */
package com.welbelix.sns.main.tab3.appointment;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.VideoChatEntity;

import io.reactivex.ObservableTransformer;

public interface AppointmentContract {
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void user_get_list_appoint(BaseListEntity entity);

        void user_update_anchor();

        void call_send_call(VideoChatEntity entity);
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * pageno is sent as a decimal string, for example "2".
         */
        public abstract void user_get_list_appoint(String type, String pageno);

        public abstract void user_update_anchor(String allow_video, String allow_voice, String video_price,
                                                String audio_price, String disturb);
        public abstract void call_send_call(String to_user_id, String call_type);

    }
}
