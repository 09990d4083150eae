/*
 * Declares the contract between the call screen and its presenter: the Presenter issues four
 * server requests, each result comes back through the View method of the same name, and
 * bindLifecycle lets those requests be tied to the activity's lifecycle.
 */
package com.welbelix.sns.main.tab3.videoChat;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;

import io.reactivex.ObservableTransformer;

public interface CallContract {
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void call_connect_call();

        void user_get_user_by_id(UserDetailsEntity entity);

        void call_send_call(VideoChatEntity entity);

        void user_appointment_user();
    }

    abstract class Presenter extends BasePresenter<View> {


        public abstract void call_connect_call(String id);

        public abstract void user_get_user_by_id(String id);

        public abstract void call_send_call(String to_user_id, String call_type);

        public abstract void user_appointment_user(String id);
    }
}
