/*
 * Runs EditPersonActivity's photo-taking action behind a runtime check of storage and camera
 * permissions. takePhotosWithPermissionCheck either calls takePhotos at once, hands the activity a
 * PermissionRequest so it can explain the need, or asks the system directly. The system's answer
 * must be forwarded by the activity to onRequestPermissionsResult. Both paths use the same
 * permission array and request code, so those must stay in step.
 */
package com.welbelix.sns.main.tab4.editPerson;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditPersonActivityPermissionsDispatcher {
    /**
     * Shared by every request and by the result switch; a result carrying any other code is
     * ignored.
     */
    private static final int REQUEST_TAKEPHOTOS = 1;

    private static final String[] PERMISSION_TAKEPHOTOS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    static void takePhotosWithPermissionCheck(EditPersonActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
            target.takePhotos();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
                // The activity decides when to show its explanation; proceed then asks the system,
                // while cancel reports a denial.
                target.showRationaleForCamera(new EditPersonActivityTakePhotosPermissionRequest(target) );
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
            }
        }
    }

    static void onRequestPermissionsResult(EditPersonActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKEPHOTOS:
                // Every permission must be granted. After a denial, if no rationale is offered any
                // more, the user chose not to be asked again, so the never-ask path runs instead
                // of the plain denial.
                if (PermissionUtils.verifyPermissions(grantResults) ) {
                    target.takePhotos();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS) ) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
                break;
            default:
                break;
        }
    }

    private EditPersonActivityPermissionsDispatcher() {
    }

    private static final class EditPersonActivityTakePhotosPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a rationale dialog that outlives the activity does not keep it reachable;
         * both callbacks do nothing once it is collected.
         */
        private final WeakReference<EditPersonActivity> weakTarget;

        private EditPersonActivityTakePhotosPermissionRequest(EditPersonActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            EditPersonActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
        }

        @Override
        public void cancel() {
            EditPersonActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
