/*
 * Declares how the home list screen and its presenter talk. The presenter loads a page of users or
 * the ad list, and the view receives the parsed list and supplies the lifecycle transformer
 * applied to each request.
 */
package com.welbelix.sns.main.tab1;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface HomeContract {
    interface View extends BaseView{
        void user_get_list(BaseListEntity data);
        void ads_get_list(BaseListEntity data);
        <T> ObservableTransformer<T, T> bindLifecycle();
    }
    abstract class Presenter extends BasePresenter<View>{
        public abstract void user_get_list(String types, String page_no);
        public abstract void ads_get_list();
    }
}
