/*
 * Declares the message-tab contract: the presenter loads the category list with no arguments, and
 * the view receives a MessageTabEntity and supplies a lifecycle transformer.
 */
package com.welbelix.sns.main.tab3;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.MessageTabEntity;

import io.reactivex.ObservableTransformer;

public interface MessageContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void message_get_list(MessageTabEntity entity);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void message_get_list();
    }

}
