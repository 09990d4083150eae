// Stand-in for PermissionsDispatcher 3.x (permissions.dispatcher, not served here): marks a class
// whose *PermissionsDispatcher helper is committed in the tree (no processor runs).
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
