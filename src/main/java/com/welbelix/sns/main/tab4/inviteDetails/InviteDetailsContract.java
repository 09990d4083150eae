/*
 * Defines the earnings-list contract. The presenter request takes the page number as text. The
 * view gets the parsed page through trade_get_profit_list, or an error through getError, which
 * comes from BaseView.
 */
package com.welbelix.sns.main.tab4.inviteDetails;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

/**
 * 收益明细
 */
public interface InviteDetailsContract {
    interface View extends BaseView {
        void trade_get_profit_list(BaseListEntity data);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void trade_get_profit_list(String pageno);
    }
}
