package com.welbelix.sns.txlive.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welbelix.sns.weight.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the live-room screens.
 */
public class TCUtils {

    /** Request code of checkRecordPermission; the anchor screens restart publishing on it. */
    public static final int REQUEST_CODE_RECORD = 100;

    /** The first maxLen characters, with "..." when the text was longer. */
    public static String getLimitString(String source, int maxLen) {
        if (source == null) {
            return "";
        }
        return source.length() > maxLen ? source.substring(0, maxLen) + "..." : source;
    }

    /**
     * True when camera and microphone may be used; otherwise asks for them (request code 100) and
     * returns false.
     */
    public static boolean checkRecordPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_RECORD);
        return false;
    }

    /** The account was signed in elsewhere: says so, then closes the screen. */
    public static void showKickOut(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您的帐号已在其他地方登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }

    /** Loads url into view, or defResId when url is empty or fails. */
    public static void showPicWithUrl(Context context, ImageView view, String url, int defResId) {
        if (context == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defResId);
        } else {
            GlideApp.with(context).load(url).placeholder(defResId).error(defResId).into(view);
        }
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String formattedTime(long second) {
        long h = second / 3600;
        long m = second % 3600 / 60;
        long s = second % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
