// Stand-in for PermissionsDispatcher 3.x (permissions.dispatcher, not served here): a request that
// keeps the call's arguments and runs the call once the permissions are granted.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {

    void grant();
}
