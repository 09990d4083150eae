/*
 * Sends the anchor certification requests: saving profile and certification data, uploading a
 * file, uploading a certification image, and loading the saved certification info. Each method
 * puts its arguments into a NameValuePair list, adding app_user_id from PreferencesManager where
 * the call needs it. That list goes to Api.getUrl with the method name, and the same values go to
 * the matching ApiService call. The resulting observable goes to BaseModel.subscribe with the
 * caller's listener and transformer. The two booleans and the text passed to subscribe differ per
 * call.
 */
package com.welbelix.sns.main.tab4.authentication;

import android.content.Context;

import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.BaseModel;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.utils.PreferencesManager;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 认证为主播
 */
public class EditDataModel<T> extends BaseModel {

    /**
     * 资料修改
     */
    public void user_update_data(Context mContext, String audit_anchor, String remarks, String video_url, String idcard1, String idcard2, String idcard3,
                                 String nickname, String sex, String height, String weight, String constellation, String province, String city, String area, String intro, String pesonal_sign, String label_ids, String pic_url,
                                 ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        // The params list and the ApiService call carry the same eighteen caller fields in the
        // same order, followed by app_user_id.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("audit_anchor", audit_anchor));
        params.add(new BasicNameValuePair("remarks", remarks));
        params.add(new BasicNameValuePair("video_url", video_url));
        params.add(new BasicNameValuePair("idcard1", idcard1));
        params.add(new BasicNameValuePair("idcard2", idcard2));
        params.add(new BasicNameValuePair("idcard3", idcard3));
        params.add(new BasicNameValuePair("nickname", nickname));
        params.add(new BasicNameValuePair("sex", sex));
        params.add(new BasicNameValuePair("height", height));
        params.add(new BasicNameValuePair("weight", weight));
        params.add(new BasicNameValuePair("constellation", constellation));
        params.add(new BasicNameValuePair("province", province));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("area", area));
        params.add(new BasicNameValuePair("intro", intro));
        // The key pesonal_sign is spelled exactly as the parameter name.
        params.add(new BasicNameValuePair("pesonal_sign", pesonal_sign));
        params.add(new BasicNameValuePair("label_ids", label_ids));
        params.add(new BasicNameValuePair("pic_url", pic_url));
        // app_user_id is read from PreferencesManager when the call is made, not passed in. It is
        // read again for the ApiService argument below.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // This call passes false, true and a text to subscribe. The upload and info calls pass
        // true, true, and the image upload passes false, false with an empty text.
        subscribe(mContext, Api.getApiService().user_update_data(Api.getUrl(Api.WsMethod.user_update_data, params), audit_anchor, remarks, video_url, idcard1, idcard2, idcard3,
                        nickname, sex, height, weight, constellation, province, city, area, intro, pesonal_sign, label_ids, pic_url,
                        PreferencesManager.getInstance().getAppUserId()),
                responseListener, transformer, false, true, "正在提交");
    }

    /**
     * 文件上传
     */
    public void files_upload(Context mContext, String file_contents, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // Only file_contents is sent; unlike the other three calls, no app_user_id is added.
        params.add(new BasicNameValuePair("file_contents", file_contents));
        // file_contents goes both into the URL parameters and to ApiService.files_upload.
        subscribe(mContext, Api.getApiService().files_upload(Api.getUrl(Api.WsMethod.files_upload, params), file_contents), responseListener, transformer, true, true, "正在上传...");
    }

    /**
     * 认证图片上传
     */
    public void user_upload_img(Context mContext, String file_url, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // file_url is sent along with the stored app_user_id, both in the URL parameters and as
        // ApiService arguments.
        params.add(new BasicNameValuePair("file_url", file_url));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        // This is the only call that gives subscribe false, false and an empty text.
        subscribe(mContext, Api.getApiService().user_upload_img(Api.getUrl(Api.WsMethod.user_upload_img, params), file_url, PreferencesManager.getInstance().getAppUserId()), responseListener, transformer, false, false, "");
    }

    /**
     * 获取认证信息
     */
    public void user_get_audit_info(Context mContext, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The stored app_user_id is the only input; it goes into the URL parameters and to
        // ApiService.user_get_audit_info.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId()));
        subscribe(mContext, Api.getApiService().user_get_audit_info(Api.getUrl(Api.WsMethod.user_get_audit_info, params), PreferencesManager.getInstance().getAppUserId()), responseListener, transformer, true, true, "正在加载...");
    }
}
