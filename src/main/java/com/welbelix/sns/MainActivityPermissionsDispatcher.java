/*
 * Decides whether MainActivity.allowPermission() may run, checking the five permissions in
 * PERMISSION_ALLOWPERMISSION as one group. With all of them granted, it calls allowPermission at
 * once. Otherwise it either hands a rationale request to showRationaleForCamera or asks the system
 * directly, and onRequestPermissionsResult completes that round. Every outcome reaches
 * MainActivity as allowPermission, onCameraDenied or onCameraNeverAskAgain.
 */
package com.welbelix.sns;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission gate for allowPermission(): storage, microphone, camera and phone state.
 */
final class MainActivityPermissionsDispatcher {
  /**
   * Links the system's answer back to this gate; onRequestPermissionsResult ignores any other
   * code.
   */
  private static final int REQUEST_ALLOWPERMISSION = 0;

  private static final String[] PERMISSION_ALLOWPERMISSION = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE"};

  private MainActivityPermissionsDispatcher() {
  }

  /**
   * MainActivity calls this instead of calling allowPermission() directly.
   */
  static void allowPermissionWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ALLOWPERMISSION)) {
      target.allowPermission();
    } else {
      // True after an earlier refusal without "never ask again", so the screen explains first and
      // the request object carries on.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ALLOWPERMISSION)) {
        target.showRationaleForCamera(new MainActivityAllowPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ALLOWPERMISSION, REQUEST_ALLOWPERMISSION);
      }
    }
  }

  /**
   * MainActivity must forward its own onRequestPermissionsResult here. verifyPermissions needs
   * every result granted, so one denial out of five counts as a denial.
   */
  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ALLOWPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.allowPermission();
        } else {
          // A denial with no rationale left means the system will not show the prompt again, so it
          // is reported as never-ask-again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ALLOWPERMISSION)) {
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

  /**
   * Given to the rationale dialog: proceed asks the system, and cancel reports a denial.
   */
  private static final class MainActivityAllowPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending dialog does not keep a closed activity alive; both methods do
     * nothing once it is gone.
     */
    private final WeakReference<MainActivity> weakTarget;

    private MainActivityAllowPermissionPermissionRequest(MainActivity target) {
      this.weakTarget = new WeakReference<MainActivity>(target);
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ALLOWPERMISSION, REQUEST_ALLOWPERMISSION);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
