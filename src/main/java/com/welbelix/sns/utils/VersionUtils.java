/*
 * checkUpdateInfo sends the channel from the manifest meta-data to the version endpoint. On the
 * main thread it compares the returned version_code with the installed versionCode. A newer build
 * opens UpdateDialog, whose positive button opens the returned url in a viewer, and the optional
 * listener hears whether a newer build exists.
 */
package com.welbelix.sns.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.base.ObserverResponseListener;
import com.welbelix.sns.base.ProgressObserver;
import com.welbelix.sns.view.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asks the server (Version/getAndroid) for the newest build of this channel, answered as
 * data {"version_code": ..., "url": "..."}, and offers a newer one through UpdateDialog.
 */
public class VersionUtils {

    public interface OnVerCheckCompleteListener {
        void onVerCheckCompleteEvent(boolean newVerExist);
    }

    private final Activity mActivity;
    /**
     * Optional. Set it before checkUpdateInfo to hear the outcome; when it is null, no callback is
     * made.
     */
    private OnVerCheckCompleteListener mListener;

    public VersionUtils(Activity activity) {
        mActivity = activity;
    }

    public void setOnVerCheckCompleteListener(OnVerCheckCompleteListener listener) {
        mListener = listener;
    }

    public void checkUpdateInfo() {
        // An absent channel is sent as an empty string, not skipped.
        String channelId = getChannelData(mActivity);
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("channelId", channelId));
        // Network work runs on the io scheduler, and results come back on the main thread, where
        // the dialog is shown.
        Api.getApiService().getAndroid(Api.getUrl(Api.WsMethod.getAndroid, pairs), channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<String>(mActivity, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        JsonObject json = new JsonParser().parse(s).getAsJsonObject();
                        boolean newer = false;
                        // toString gives the element's JSON text, so this matches a bare numeric
                        // 0; any other code leaves newer false.
                        if (json.get("code").toString().equals("0")) {
                            JsonObject data = json.getAsJsonObject("data");
                            // The test is strictly greater, so the code already installed is not
                            // an update. Example: server 12 and installed 11 give true.
                            newer = data.get("version_code").getAsInt() > getVersionCode();
                            if (newer) {
                                showUpdate(data.get("url").getAsString());
                            }
                        }
                        // The listener is told after each parsed reply, true or false, and after
                        // the dialog has opened.
                        if (mListener != null) {
                            mListener.onVerCheckCompleteEvent(newer);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, false, true, ""));
    }

    /**
     * Falls back to 0 when the package can't be found, which makes any positive server code count
     * as newer.
     */
    private int getVersionCode() {
        try {
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showUpdate(final String url) {
        // A closing activity can't host the dialog, so the offer is dropped.
        if (mActivity.isFinishing()) {
            return;
        }
        new UpdateDialog.Builder(mActivity)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_VIEW with the url hands it to whatever app handles that scheme,
                        // usually a browser.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * The channel from the manifest meta-data UMENG_CHANNEL, "" when absent.
     */
    public static String getChannelData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none, and both null cases end in "".
            Bundle meta = info.metaData;
            String channel = meta == null ? null : meta.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
