/*
 * Calls EditDataActivity.takePhotos only when storage read, storage write and camera permissions
 * are all granted. takePhotosWithPermissionCheck calls it at once if they are held, shows the
 * activity's rationale if the system suggests one, or otherwise asks the system. The activity must
 * pass the system's answer to onRequestPermissionsResult, which calls takePhotos,
 * onCameraNeverAskAgain or onCameraDenied. The rationale request holds the activity weakly, so an
 * open dialog does not keep a finished activity alive.
 */
package com.welbelix.sns.main.tab4.authentication;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditDataActivityPermissionsDispatcher {
  /**
   * Request code 0 ties the system's answer back to this flow; any other code is ignored.
   */
  private static final int REQUEST_TAKEPHOTOS = 0;

  private static final String[] PERMISSION_TAKEPHOTOS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private EditDataActivityPermissionsDispatcher() {
  }

  static void takePhotosWithPermissionCheck(EditDataActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
      target.takePhotos();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
        target.showRationaleForCamera(new EditDataActivityTakePhotosPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
      }
    }
  }

  static void onRequestPermissionsResult(EditDataActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOS:
      // Every entry in grantResults must be granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takePhotos();
      } else {
        // After a denial, no rationale means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class EditDataActivityTakePhotosPermissionRequest implements PermissionRequest {
    private final WeakReference<EditDataActivity> weakTarget;

    private EditDataActivityTakePhotosPermissionRequest(EditDataActivity target) {
      this.weakTarget = new WeakReference<EditDataActivity>(target);
    }

    @Override
    public void proceed() {
      EditDataActivity target = weakTarget.get();
      // If the activity has already been collected, the user's choice is dropped.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
    }

    @Override
    public void cancel() {
      EditDataActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
