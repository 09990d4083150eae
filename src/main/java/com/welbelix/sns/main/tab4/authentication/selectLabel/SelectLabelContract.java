/*
 * Contract between the label screen and its presenter. The view exposes a lifecycle transformer
 * and receives the parsed list, and the presenter fetches labels by category id.
 */
package com.welbelix.sns.main.tab4.authentication.selectLabel;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface SelectLabelContract {
  interface View extends BaseView {
    <T> ObservableTransformer<T, T> bindLifecycle();

    void comment_get_list(BaseListEntity object);

  }

  abstract class Presenter extends BasePresenter<View> {
    public abstract void comment_get_list(String category_id);
  }
}
