/*
 * Gates MyPhotoActivity's photo-taking action behind storage and camera runtime permissions.
 * takePhotosWithPermissionCheck runs takePhotos at once when all three permissions are held.
 * Otherwise it either hands the activity a request object for a rationale prompt or asks the
 * system directly. The activity must forward its permission results to onRequestPermissionsResult,
 * which matches request code 3 and routes to takePhotos, onCameraNeverAskAgain or onCameraDenied.
 */
package com.welbelix.sns.main.tab4.myPhoto;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MyPhotoActivityPermissionsDispatcher {
    /**
     * Tags this request so onRequestPermissionsResult can recognise its reply; results carrying
     * any other code fall through and do nothing.
     */
    private static final int REQUEST_TAKEPHOTOS = 3;
    private static final String[] PERMISSION_TAKEPHOTOS  = new String[]{"android.permission.READ_EXTERNAL_STORAGE",

        "android.permission.WRITE_EXTERNAL_STORAGE",

        "android.permission.CAMERA"};


    private MyPhotoActivityPermissionsDispatcher() {
    }

    static void takePhotosWithPermissionCheck(MyPhotoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS )) {
            target.takePhotos();
        } else {
            // When a rationale is due, the system dialog is not shown yet; the activity decides
            // through the request object whether to proceed or cancel.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
                target.showRationaleForCamera(new MyPhotoActivityTakePhotosPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
            }
        }
    }

    static void onRequestPermissionsResult(MyPhotoActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_TAKEPHOTOS:
                // verifyPermissions requires every entry in grantResults to be granted, so one
                // denied permission out of three counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhotos();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
            default:
        }
    }

    private static final class MyPhotoActivityTakePhotosPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale prompt does not keep a finished activity alive;
         * proceed and cancel do nothing once it is collected.
         */
        private final WeakReference<MyPhotoActivity> weakTarget;

        private MyPhotoActivityTakePhotosPermissionRequest(MyPhotoActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            MyPhotoActivity target = (MyPhotoActivity)this.weakTarget.get();
            if(target == null) {
                return;
            }

            // Reuses the same request code, so the reply lands in the REQUEST_TAKEPHOTOS case
            // above.
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
        }

        public void cancel() {
            MyPhotoActivity target = (MyPhotoActivity)this.weakTarget.get();
            if(target == null) {
                return;
            }
            target.onCameraDenied();
        }
    }
}
