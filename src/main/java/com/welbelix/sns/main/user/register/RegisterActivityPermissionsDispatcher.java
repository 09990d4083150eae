/*
 * Calls RegisterActivity.register only once READ_PHONE_STATE is granted. If the permission is
 * missing, the call arguments are kept in a static pending request. Then either the activity's
 * rationale dialog or a direct system prompt follows. onRequestPermissionsResult either grants the
 * pending request, which calls register, or goes to the denied or never-ask-again handler. It
 * clears the pending request after each result for its request code.
 */
package com.welbelix.sns.main.user.register;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RegisterActivityPermissionsDispatcher {
  /**
   * The request code 5 is the only one onRequestPermissionsResult acts on; all other codes are
   * ignored.
   */
  private static final int REQUEST_REGISTER = 5;

  private static final String[] PERMISSION_REGISTER = new String[]{"android.permission.READ_PHONE_STATE"};

  /**
   * Holds at most one pending call. A second attempt before the result arrives replaces the first.
   */
  private static GrantableRequest PENDING_REGISTER;

  private RegisterActivityPermissionsDispatcher() {
  }

  static void registerWithPermissionCheck(RegisterActivity target, String code, String password,String invite_id) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REGISTER)) {
      target.register(code, password,invite_id);
    } else {
      PENDING_REGISTER = new RegisterActivityRegisterPermissionRequest(target, code, password,invite_id);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REGISTER)) {
        target.showRationaleForCamera(PENDING_REGISTER);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REGISTER, REQUEST_REGISTER);
      }
    }
  }

  static void onRequestPermissionsResult(RegisterActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REGISTER:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_REGISTER != null) {
            PENDING_REGISTER.grant();
          }
        } else {
          // After a refusal, no rationale being due means the user turned off further prompts, so
          // the never-ask-again handler runs.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REGISTER)) {
            target.onCameraNeverAskAgain();
          } else {
            target.onCameraDenied();
          }
        }
        // Cleared whether the permission was granted or refused, so a stale request can never run
        // later.
        PENDING_REGISTER = null;
        break;
      default:
        break;
    }
  }

  private static final class RegisterActivityRegisterPermissionRequest implements GrantableRequest {
    /**
     * A weak reference, so a pending request does not keep a destroyed activity alive. Each
     * callback does nothing once the activity has been collected.
     */
    private final WeakReference<RegisterActivity> weakTarget;
    private final String code;
    private final String password;
    private final String invite_id;

    private RegisterActivityRegisterPermissionRequest(RegisterActivity target, String code, String password,String invite_id) {
      this.weakTarget = new WeakReference<RegisterActivity>(target);
      this.code = code;
      this.password = password;
      this.invite_id = invite_id;
    }

    @Override
    public void proceed() {
      RegisterActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REGISTER, REQUEST_REGISTER);
    }

    @Override
    public void cancel() {
      RegisterActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }

    @Override
    public void grant() {
      RegisterActivity target = weakTarget.get();
      if (target == null) return;
      target.register(code, password,invite_id);
    }


  }
}
