/*
 * Pairs the room screen's view and presenter for the custom comment list. The presenter's
 * comment_get_list_quick starts the request, and the view's method of the same name receives the
 * parsed list.
 */
package com.welbelix.sns.main.tab2.muitChatRoom;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface MuitChatRoomContract {

    interface View extends BaseView {
        /**
         * 自定义评论列表
         * @param baseListEntity
         */
        void comment_get_list_quick(BaseListEntity baseListEntity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }
    abstract class Presenter extends BasePresenter<MuitChatRoomContract.View> {

        /**
         * 自定义评论列表
         */
        public abstract void comment_get_list_quick();
    }
}
