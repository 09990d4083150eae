/*
 * Connects the register screen to RegisterModel. Each method starts a request with the view's
 * lifecycle transformer and a listener that receives the raw response string. For registration and
 * SMS sending, code "0" leads to the matching view callback, and any other code shows the server
 * message as a toast. The IMEI report goes on to hchuan_call_IMEI whether the request succeeds or
 * fails, so registration does not stop there.
 */
package com.welbelix.sns.main.user.register;

import android.content.Context;

import com.google.gson.Gson;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.entitys.UserEntity;
import com.welbelix.sns.utils.LogUtils;
import com.welbelix.sns.utils.ToastUtil;

public class RegisterPresenter extends RegisterContract.Presenter {

  private RegisterModel model;
  private Context mContext;

  public RegisterPresenter(Context mContext) {
    model = new RegisterModel();
    this.mContext = mContext;
  }

  @Override
  public void user_do_register(String mobile, String code, String password,String invite_id,String type,String openId) {
    // getCode, getData and getMessage come from the base presenter and read parts of the response.
    // On success the data part is parsed into UserEntity with Gson.
    model.user_do_register(mContext, mobile, code, password,invite_id,type,openId, mView.bindLifecycle(), new ObserverResponseListener<String>() {
      @Override
      public void onNext(String result) {
        LogUtils.e("register","onNext----"+result);
        //参数为返回String 需要自己转实体类
        if (mView != null && getCode(result).equals("0")) {
          // 成功
          UserEntity entity = new Gson().fromJson(getData(result), UserEntity.class);

          // 获取数据成功
          mView.user_do_register(entity);
        } else {
          //Service Exception
          LogUtils.e("register","error----"+result);
          // The failure toast also appears when mView is null, because both conditions share this
          // else branch.
          ToastUtil.showShortToast(getMessage(result));
        }
      }

      @Override
      public void onError(Throwable t) {
      }

    });
  }

  @Override
  public void hchuan_call_IMEI(UserEntity entity,String imei) {
    model.hchuan_call_IMEI(mContext, imei, mView.bindLifecycle(), new ObserverResponseListener<String>() {
      @Override
      public void onNext(String result) {
        // Continues to the next step whatever the server replied.
        mView.hchuan_call_IMEI(entity);
      }

      @Override
      public void onError(Throwable e) {
        mView.hchuan_call_IMEI(entity);
      }
    });
  }

  @Override
  public void send_sms(String phone, String sms_type) {
    // Only code "0" starts the resend countdown. A rejected send leaves the button clickable and
    // shows the server message instead.
    model.send_sms(mContext, phone, sms_type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
      @Override
      public void onNext(String result) {
        //参数为返回String 需要自己转实体类
        if (mView != null && getCode(result).equals("0")) {
          // 成功
          mView.send_sms();
        } else {
          //Service Exception
          ToastUtil.showShortToast(getMessage(result));
        }
      }

      @Override
      public void onError(Throwable t) {
      }

    });
  }


}
