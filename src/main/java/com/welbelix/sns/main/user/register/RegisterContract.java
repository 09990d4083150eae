/*
 * Pairs the register screen's callbacks with the presenter's request methods. Each presenter
 * method starts a request and, on success, calls the view method of the same name. bindLifecycle
 * supplies the transformer that the presenter passes into every model request.
 */
package com.welbelix.sns.main.user.register;

import com.welbelix.sns.base.BasePresenter;
import com.welbelix.sns.base.BaseView;
import com.welbelix.sns.entitys.UserEntity;

import io.reactivex.ObservableTransformer;

/**
 * RegisterContract
 */

public interface RegisterContract {
  /**
   * view
   */
  interface View extends BaseView {
    void user_do_register(UserEntity entity);

    void hchuan_call_IMEI(UserEntity entity);

    void send_sms();

    <T> ObservableTransformer<T, T> bindLifecycle();//绑定生命周期
  }

  /**
   * presenter
   */
  abstract class Presenter extends BasePresenter<View> {
    public abstract void user_do_register(String mobile, String code, String password, String invite_id, String type, String openId);

    public abstract void hchuan_call_IMEI(UserEntity entity,String imei);

    public abstract void send_sms(String phone, String sms_type);
  }

}
