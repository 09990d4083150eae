package stubserver;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Opens the app's static tap guards before every test (Robolectric runs it as each test sets up):
 * ButterKnife's DebouncingOnClickListener stays shut when a test ends right after a click, and
 * ClickUtil keeps the last accepted tap, so a test would otherwise lose taps after another.
 */
public final class ClickGuards implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            MineSession.resetClicks();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
