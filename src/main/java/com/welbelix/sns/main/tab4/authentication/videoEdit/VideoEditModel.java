/*
 * Sends the base64 video through the API service via BaseModel.subscribe, together with the
 * caller's lifecycle transformer and listener.
 */
package com.welbelix.sns.main.tab4.authentication.videoEdit;

import android.content.Context;

import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.BaseModel;
import com.welbelix.sns.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VideoEditModel<T> extends BaseModel {

    public void upload_video(Context context, String file_contents, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        // file_contents goes into the URL parameter list and is also passed as the request
        // argument, so the whole encoded video is carried twice.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("file_contents", file_contents));
        subscribe(context, Api.getApiService().upload_video(Api.getUrl(Api.WsMethod.upload_video, list), file_contents), responseListener, transformer, true, true, "正在上传...");
    }
}
