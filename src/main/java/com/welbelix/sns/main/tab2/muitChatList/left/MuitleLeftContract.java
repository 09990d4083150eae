/*
 * Defines the two roles for one paged contributor list. The presenter takes a show id, list type,
 * rank type and page number, all as strings. The view receives each parsed page and supplies a
 * lifecycle transformer.
 */
package com.welbelix.sns.main.tab2.muitChatList.left;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface MuitleLeftContract {

    interface View extends BaseView {
        void room_get_contribute_list(BaseListEntity baseEntity);
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void room_get_contribute_list(String show_id, String types, String rank_type, String page_no);

    }

}
