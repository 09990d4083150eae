/*
 * Builds the three profile requests for the edit screen. Each method puts its form fields into a
 * list of name/value pairs and derives a signature from them with Api.getUrl for the matching
 * method. It then calls the service with that signature and the same values, and passes the call
 * to the base class subscribe along with the caller's transformer and listener.
 */
package com.welbelix.sns.main.tab4.editPerson;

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

public class EditPersonModel<T> extends BaseModel {

    public void user_get_data(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The user id is taken from stored preferences, not from the caller, and is read again for
        // the service call below.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId() ));
        String sign =Api. getUrl(Api.WsMethod.user_get_data, params);

        subscribe(context, Api.getApiService().user_get_data(
                sign, PreferencesManager.getInstance().getAppUserId()), observerListener, transformer, false, true, "正在加载...");
    }

    public void files_upload(Context context, String file_contents, ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The whole file_contents string goes into the signed pairs and is passed to the service
        // as well, so large content is handled twice.
        params.add(new BasicNameValuePair("file_contents", file_contents ));
        String sign =Api. getUrl(Api.WsMethod.files_upload, params);

        subscribe(context, Api.getApiService().files_upload(
                sign, file_contents), observerListener, transformer, true, true, "正在上传...");
    }

    public void user_update_head(Context context, String nickname, String head_img, String sex,
                                 String height, String weight, String constellation, String province,
                                 String city, String area, String intro, ObservableTransformer<T, T> transformer, ObserverResponseListener observerListener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Pairs are added in this fixed order. The service call below receives the same values,
        // with the stored user id placed after head_img in both.
        params.add(new BasicNameValuePair("nickname", nickname ));
        params.add(new BasicNameValuePair("head_img", head_img ));
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserId() ));
        params.add(new BasicNameValuePair("sex", sex ));
        params.add(new BasicNameValuePair("height", height ));
        params.add(new BasicNameValuePair("weight", weight ));
        params.add(new BasicNameValuePair("constellation", constellation ));
        params.add(new BasicNameValuePair("province", province ));
        params.add(new BasicNameValuePair("city", city ));
        params.add(new BasicNameValuePair("area", area ));
        params.add(new BasicNameValuePair("intro", intro ));
        String sign =Api. getUrl(Api.WsMethod.user_update_head, params);

        // Apart from the signature, the arguments follow the same order as the pair list above.
        subscribe(context, Api.getApiService().user_update_head(
                sign, nickname, head_img, PreferencesManager.getInstance().getAppUserId(), sex, height, weight, constellation, province, city, area, intro), observerListener, transformer, false, true, "正在加载...");
    }

}
