package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Starts the backend stand-in once on a free port and points the app's Api host at it; waits for
 * replies that reach the main looper.
 */
public final class TestBackend {
    private static StubServer sServer;

    public static synchronized StubServer start() {
        if (sServer == null) {
            try {
                sServer = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sServer.start();
            String host = "http://127.0.0.1:" + sServer.getPort();
            System.setProperty("sns.host", host + "/xcx/");
            System.setProperty("sns.host_h5", host);
        }
        return sServer;
    }

    public static String smsCode(String phone, String type) {
        return sServer.mBackend.smsCode(phone, type);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
