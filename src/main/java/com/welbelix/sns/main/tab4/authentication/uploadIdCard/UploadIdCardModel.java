/*
 * Sends one Base64 image to the files_upload endpoint and passes the raw response to the listener.
 * The image data goes both into the parameters that build the request URL and into the call
 * itself.
 */
package com.welbelix.sns.main.tab4.authentication.uploadIdCard;

import android.content.Context;

import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.BaseModel;
import com.welbelix.sns.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UploadIdCardModel<T> extends BaseModel {

    public void  files_upload(Context context, String imgData,
                     ObservableTransformer<T, T> bindLifecycle,
                     ObserverResponseListener response) {
        List<NameValuePair> params = new ArrayList<>();
        // The image data is added as the file_contents parameter, which Api.getUrl uses to build
        // the request URL.
        params.add(new BasicNameValuePair("file_contents",imgData));
        String params_file = Api.getUrl(Api.WsMethod.files_upload, params);
        // The lifecycle transformer ties the request to the view. The two flags and the uploading
        // message are passed on to subscribe.
        subscribe(context, Api.getApiService().files_upload(params_file,imgData),
                response, bindLifecycle,true, true,"正在上传...");
    }
}
