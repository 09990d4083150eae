/*
 * Pairs the login view callbacks with the presenter requests that trigger them; each presenter
 * method starts a request whose answer arrives through the view method of the same name.
 */
package com.welbelix.sns.main.user;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.UploadEntity;
import com.welbelix.sns.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

public interface LoginContract {
    interface View extends BaseView {
        //与界面有网络数据交互的接口
        void video_get_index_video(UploadEntity entity);
        /**
         * code is "0" with a parsed user when the openid is bound, otherwise "1" with null.
         */
        void user_get_user_by_openid(String code, UserEntity userEntity);
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        //下面是你自己需要实现的逻辑 在Presenter中实现
        public abstract void video_get_index_video();
        public abstract void user_get_user_by_openid(String type, String openId);
    }
}
