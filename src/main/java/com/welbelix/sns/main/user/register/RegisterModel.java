/*
 * Builds each registration request as name/value pairs, turns them into a URL with Api.getUrl, and
 * passes the same values again as separate service arguments. BaseModel.subscribe then runs the
 * request. Register and send_sms pass true, true and a loading message to subscribe; the IMEI
 * report passes false, false. The IMEI report chooses its endpoint by channel name and sends the
 * stored app user id.
 */
package com.welbelix.sns.main.user.register;

import android.content.Context;

import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.BaseModel;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.utils.PreferencesManager;
import com.welbelix.sns.utils.VersionUtils;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterModel<T> extends BaseModel {

  public void user_do_register(Context mContext, String mobile, String code, String password, String invite_id, String type, String openId, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
    List<NameValuePair> postData = new ArrayList<NameValuePair>();
    postData.add(new BasicNameValuePair("mobile", mobile));
    postData.add(new BasicNameValuePair("code", code));
    postData.add(new BasicNameValuePair("password", password));
    postData.add(new BasicNameValuePair("invite_id", invite_id));
    postData.add(new BasicNameValuePair("type", type));
    postData.add(new BasicNameValuePair("openid", openId));
    // The channel comes from VersionUtils and is sent with every registration.
    postData.add(new BasicNameValuePair("channelId", VersionUtils.getChannelData(mContext)));

    subscribe(mContext, Api.getApiService().user_do_register(Api.getUrl(Api.WsMethod.user_do_register, postData), mobile, code,password,invite_id,type,openId,VersionUtils.getChannelData(mContext)), observerResponseListener, transformer, true, true, "正在加载...");
  }

  public void hchuan_call_IMEI(Context mContext, String imei, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
    List<NameValuePair> postData = new ArrayList<>();
    postData.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
    postData.add(new BasicNameValuePair("imei", imei));
    String channelType = VersionUtils.getChannelData(mContext);
    String url = "";
    // The mapping is: zuiyou and the supao channels use hchuan_call_hcan, the kunpeng channels use
    // hchuan_call_baidu, pangu uses hchuan_call_hcan2, dingyue uses hchuan_call_dingyue and
    // yunguang uses hchuan_callback. Any other channel leaves url empty.
    switch (channelType) {
      case "zuiyou":
      case "supao":
      case "supao2":
      case "supao3":
        url = Api.getUrl(Api.WsMethod.hchuan_call_hcan, postData);
        break;
      case "kunpeng":
      case "kunpeng2":
      case "kunpeng3":
        url = Api.getUrl(Api.WsMethod.hchuan_call_baidu, postData);
        break;
      case "pangu":
        url = Api.getUrl(Api.WsMethod.hchuan_call_hcan2, postData);
        break;
      case "dingyue":
        url = Api.getUrl(Api.WsMethod.hchuan_call_dingyue, postData);
        break;
      case "yunguang":
        url = Api.getUrl(Api.WsMethod.hchuan_callback, postData);
        break;
    }
    // Every channel calls the service's hchuan_call_hcan2 method; only the URL changes.
    subscribe(mContext, Api.getApiService().hchuan_call_hcan2(url, PreferencesManager.getInstance().getAppUserId(), imei), observerResponseListener, transformer, false, false, "正在加载...");
  }


  public void send_sms(Context mContext, String phone, String sms_type, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
    List<NameValuePair> postData = new ArrayList<>();
    postData.add(new BasicNameValuePair("phone", phone));
    postData.add(new BasicNameValuePair("sms_type", sms_type));
    subscribe(mContext, Api.getApiService().send_sms(Api.getUrl(Api.WsMethod.send_sms, postData), phone, sms_type), observerResponseListener, transformer, true, true, "正在发送...");
  }


}
