/*
 * Declares the view/presenter pair for the rules screen. The view only has to supply a lifecycle
 * transformer, and the presenter adds no operations to BasePresenter.
 */
package com.welbelix.sns.main.tab4.fission.fissionRule;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface FissionRuleContract {

    /**
     * bindLifecycle lets a presenter tie its Rx streams to the view's lifecycle.
     */
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();
    }
    abstract static class Presenter extends BasePresenter<View> {

    }
}
