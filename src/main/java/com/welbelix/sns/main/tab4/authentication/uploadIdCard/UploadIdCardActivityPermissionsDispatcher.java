/*
 * Guards the activity's photo action behind runtime permissions for storage read, storage write
 * and camera, and calls takePhotos only when all are granted. takePhotosWithPermissionCheck either
 * runs the action straight away, shows the rationale, or asks the system. The system's answer
 * comes back through onRequestPermissionsResult, which the activity has to forward.
 */
package com.welbelix.sns.main.tab4.authentication.uploadIdCard;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UploadIdCardActivityPermissionsDispatcher {
  /**
   * Tags the system request so onRequestPermissionsResult can recognise it; any other request code
   * is ignored.
   */
  private static final int REQUEST_TAKEPHOTOS = 6;

  private static final String[] PERMISSION_TAKEPHOTOS = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

  private UploadIdCardActivityPermissionsDispatcher() {
  }

  static void takePhotosWithPermissionCheck(UploadIdCardActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
      target.takePhotos();
    } else {
      // The rationale is shown when a permission was denied before without "don't ask again".
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
        target.showRationaleForCamera(new UploadIdCardActivityTakePhotosPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
      }
    }
  }

  static void onRequestPermissionsResult(UploadIdCardActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takePhotos();
        } else {
          // After a denial, a false rationale flag means the user chose never to be asked again,
          // so the settings path is taken.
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

  private static final class UploadIdCardActivityTakePhotosPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending rationale dialog from holding on to a destroyed activity.
     * proceed and cancel do nothing once it has been collected.
     */
    private final WeakReference<UploadIdCardActivity> weakTarget;

    private UploadIdCardActivityTakePhotosPermissionRequest(UploadIdCardActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      UploadIdCardActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
    }

    @Override
    public void cancel() {
      UploadIdCardActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
