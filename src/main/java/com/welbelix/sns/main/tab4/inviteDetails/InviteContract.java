/*
 * Names the share-to-earn screen's presenter requests and view callbacks. Each presenter request
 * has a view method of the same name that takes an InviteEntity, and bindLifecycle gives the
 * presenter a transformer from the view.
 */
package com.welbelix.sns.main.tab4.inviteDetails;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.InviteEntity;

import io.reactivex.ObservableTransformer;

/**
 * 分享赚钱
 */
public interface InviteContract {
    interface View extends BaseView {
        void trade_get_money_info(InviteEntity mEntity);

        void user_get_share_info(InviteEntity mEntity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void trade_get_money_info();

        public abstract void user_get_share_info();
    }
}
