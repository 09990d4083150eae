/*
 * Declares the two sides of the ranking-list screen: an abstract Presenter tied to View through
 * BasePresenter, and the View callbacks that receive results. MiBeanDayListFragment implements
 * View and creates the presenter. Of the requests, it calls only count_get_list and renders pages
 * in its View.count_get_list callback. The other requests, for user details, calls, appointments,
 * anchor settings and data collection, are declared here too, and the fragment leaves their
 * callbacks empty.
 */
package com.welbelix.sns.main.tab4.myMiBean.dayList;

import com.welbelix.sns.base.BaseListEntity;
import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.UserDetailsEntity;
import com.welbelix.sns.entitys.VideoChatEntity;
import com.welbelix.sns.entitys.VideoEntity;

import io.reactivex.ObservableTransformer;

public interface MiBeanDayListContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * TAG is the runtime subclass's simple name, so each concrete presenter gets its own tag.
         */
        protected String TAG = getClass().getSimpleName();

        public abstract void user_get_user_by_id(String user_id, String app_user_id);
        /**
         * 蜜豆榜单查询
         *
         * @param typepage
         * @param pageNo
         */
        public abstract void count_get_list(String typepage, String toUserId, String pageNo);

        public abstract void user_update_anchor(String allow_video, String allow_voice, String video_price, String audio_price, String disturb, String app_user_id);

        /**
         * 发起呼叫
         * @param toID
         * @param call_type 呼叫类型
         */
        public abstract void call_send_call(String toID, String call_type, String app_user_id);
        /**
         * 继续通话
         * @param toID
         * @param call_type 呼叫类型
         */
        public abstract void call_continue_call(String toID, String call_type, String app_user_id);
        /**
         * 约Ta
         * @param toID
         */
        public abstract void user_appointment_user(String toID, String app_user_id);

        /**
         * 数据采集接口
         */
        public abstract void video_create_data_collect(String typePage, String eventid, String appUserId);


    }

    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        /**
         * 关注/取消关注
         * @param data
         */
        void attentionStatus(VideoEntity data);

        /**
         * 蜜豆榜单 查询数据
         * @param data
         */
        void count_get_list(BaseListEntity data);

        /**
         * 用户详细信息
         *
         * @param data
         */
        void userDetailInfo(UserDetailsEntity data);

        /**
         * 拨打电话 成功或失败
         *
         * @param data
         */
        void callSendStatus(VideoChatEntity data);
        /**
         * 继续通话 成功或失败
         *
         * @param data
         */
        void continueCallV(VideoChatEntity data);


    }
}
