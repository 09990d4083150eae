package stubserver;

import android.view.View;

import com.welbelix.sns.App;

import java.util.HashMap;
import java.util.Map;

/** Fresh users on the backend stand-in for the messages-tab tests; signs the app in as one of them. */
public final class Tab3Session {
    /** Registers a user (invited by inviteId when not null) and returns its id. */
    public static String newUser(String inviteId) {
        return MineSession.newUser(inviteId == null ? "" : inviteId);
    }

    /** A fresh host who is present, takes video calls at the given price a minute. */
    public static String newAnchor(int price) {
        String id = newUser(null);
        MineSession.set(id, "is_anchor", "1");
        MineSession.set(id, "video_price", price);
        MineSession.set(id, "online", "1");
        return id;
    }

    /** A fresh user whom the app is now signed in as (server session and preferences). */
    public static String signIn() {
        String id = newUser(null);
        signInAs(id);
        return id;
    }

    public static void signInAs(String id) {
        TestBackend.login(MineSession.get(id, "mobile"));
        App.is_call = "0";
    }

    /** Calls an endpoint as that user, as another client would; returns the reply envelope. */
    public static Map<String, Object> call(String id, String key, String... kv) {
        Map<String, String> p = map(kv);
        p.put("app_user_id", id);
        return TestBackend.start().mBackend.call(key, p);
    }

    /** Beans earned by the free rules: today's sign-in and its task reward, turned into beans (4). */
    public static void earnBeans(String id) {
        call(id, "signscore/do_sign_in");
        call(id, "signscore/do_task", "task_type", "1");
        call(id, "signscore/to_points", "user_total_score", "20");
    }

    /** A call the user placed on the server (as its profile screen does); returns the call id. */
    public static String placeCall(String id, String to) {
        return ((Map<?, ?>) call(id, "call/send_call", "to_user_id", to, "call_type", "2").get("data")).get("id").toString();
    }

    /** The server-side record of a call (status, call_time, amount ...). */
    public static String callValue(String callId, String key) {
        Backend b = TestBackend.start().mBackend;
        synchronized (b) {
            for (Backend.Row c : b.mCalls) if (c.s("id").equals(callId)) return c.s(key);
        }
        return null;
    }

    /** Moves the connected call's start back, as if that much time had passed on the server. */
    public static void connectedAgo(String callId, long ms) {
        Backend b = TestBackend.start().mBackend;
        synchronized (b) {
            for (Backend.Row c : b.mCalls) if (c.s("id").equals(callId)) c.set("connect", Backend.now() - ms);
        }
    }

    /** A tap, and what it sets off on the main looper (which opens ButterKnife's click guard again). */
    public static void tap(View v) {
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
