package stubserver;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Drops what an earlier test's requests hand on late (Robolectric runs it as each test sets up):
 * every RxJava task, the app's requests and the main-thread delivery of their replies alike, keeps
 * the test it was set off in, and runs only while that test does. A reply that comes back after its
 * test ended, on a busy machine, so never reaches the next test's screens and preferences.
 */
public final class LateReplies implements TestEnvironmentLifecyclePlugin {
    private static volatile int sTest;
    private static final ThreadLocal<Integer> sOwner = new ThreadLocal<>();

    @Override
    public void onSetupApplicationState() {
        if (sTest++ == 0) RxJavaPlugins.setScheduleHandler(LateReplies::owned);
    }

    private static Runnable owned(Runnable r) {
        Integer owner = sOwner.get();
        int test = owner != null ? owner : sTest;
        return () -> {
            if (test != sTest) return;
            Integer outer = sOwner.get();
            sOwner.set(test);
            try {
                r.run();
            } finally {
                sOwner.set(outer);
            }
        };
    }
}
