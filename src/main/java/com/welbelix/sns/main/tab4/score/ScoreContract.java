/*
 * Pairs the score screen's requests with their replies. Each Presenter method has a View method of
 * the same name that ScoreActivity implements to receive the result.
 */
package com.welbelix.sns.main.tab4.score;

import com.welbelix.sns.base.BaseEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.List;

public interface ScoreContract {
    interface View extends BaseView {
        void sign_in_info(ScoreEntity scoreEntity);

        void do_sign_in(ScoreEntity scoreEntity);

        void task(List<TaskEntity> entitys);

        void to_points(BaseEntity<ScoreEntity> entity);

        /**
         * position is the adapter row the claim was made from, passed back so only that row is
         * updated.
         */
        void do_task(BaseEntity<HashMap<String, Integer>> hashMapBaseEntity, int position);

        void points_list(List<ExchangeRecord> entitys);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void sign_in_info();

        public abstract void do_sign_in();

        public abstract void task();

        public abstract void to_points(long score);

        /**
         * ScoreActivity passes the task type as i, and the tapped row as position, which comes
         * back in View.do_task.
         */
        public abstract void do_task(int i, final int position);

        public abstract void points_list();
    }
}
