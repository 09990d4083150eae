// Stand-in for PermissionsDispatcher 3.x (permissions.dispatcher, not served here): the request
// handed to an @OnShowRationale method, to go on asking or to give up.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
