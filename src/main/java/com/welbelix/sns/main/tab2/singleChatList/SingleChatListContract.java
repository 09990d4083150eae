/*
 * Declares the live room contribution ranking request. The presenter takes a show id, a types
 * value and a page number. The view receives the parsed list, gets error types through getError
 * and supplies a lifecycle transformer.
 */
package com.welbelix.sns.main.tab2.singleChatList;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface SingleChatListContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void room_get_contribute_list(String show_id, String types, String page_no);

    }
    interface View extends BaseView {

        /**
         * 直播间贡献榜
         * @param baseListEntity
         */
        void room_get_contribute_list(BaseListEntity baseListEntity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }
}
