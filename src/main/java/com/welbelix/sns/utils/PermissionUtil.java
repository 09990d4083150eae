package com.welbelix.sns.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionUtil {

    /** Callers switch on this request code. */
    public static final int REQUEST_CAMERA = 1;

    /**
     * Asks for what the video recorder needs: camera, microphone and storage.
     */
    public static void requestPermissionForCamera(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA);
    }
}
