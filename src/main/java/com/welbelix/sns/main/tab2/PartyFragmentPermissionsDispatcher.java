/*
 * Gates PartyFragment.takePhotos behind storage and camera permissions. If all are already held it
 * calls takePhotos at once. If the system advises a rationale, it passes the fragment a request
 * object. Otherwise it asks the system directly under code 4. When the answer arrives, full
 * approval runs takePhotos, and a denial counts as "never ask again" only when no rationale is
 * advised any more; otherwise it is a plain denial.
 */
package com.welbelix.sns.main.tab2;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PartyFragmentPermissionsDispatcher {
  private static final int REQUEST_TAKEPHOTOS = 4;
  private static final String[] PERMISSION_TAKEPHOTOS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private PartyFragmentPermissionsDispatcher() {
  }

  static void takePhotosWithPermissionCheck(PartyFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TAKEPHOTOS)) {
      target.takePhotos();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
      target.showRationaleForCamera(new PartyFragmentTakePhotosPermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
    }
  }

  static void onRequestPermissionsResult(PartyFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takePhotos();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraDenied();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the fragment weakly, so proceed or cancel called after the fragment is gone does
   * nothing.
   */
  private static final class PartyFragmentTakePhotosPermissionRequest implements PermissionRequest {
    private final WeakReference<PartyFragment> weakTarget;

    private PartyFragmentTakePhotosPermissionRequest(PartyFragment target) {
      this.weakTarget = new WeakReference<PartyFragment>(target);
    }

    @Override
    public void proceed() {
      PartyFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
    }

    @Override
    public void cancel() {
      PartyFragment target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
