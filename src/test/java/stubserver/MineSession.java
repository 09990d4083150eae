package stubserver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registers a fresh user on the backend stand-in and signs the app in as that user; reads and seeds
 * that user's server-side values (beans, tickets, score ...).
 */
public final class MineSession {
    private static final AtomicInteger sPhone = new AtomicInteger();

    /** Returns the new user's id; the app's preferences now hold it as the signed-in user. */
    public static String signIn() {
        return TestBackend.login(get(newUser(), "mobile")).getId();
    }

    /** Registers another user (signed in on the server only) and returns the id. */
    public static String newUser() {
        return newUser("");
    }

    /** Registers a user through an invite link of the given user. */
    public static String newUser(String inviter) {
        Backend b = TestBackend.start().mBackend;
        while (true) {
            String phone = String.format("1366%07d", sPhone.incrementAndGet());
            b.call("sms/send_sms", map("phone", phone, "sms_type", "1"));
            Map<String, Object> out = b.call("user/do_register",
                    map("mobile", phone, "password", "12345678", "code", String.valueOf(b.smsCode(phone, "1")), "invite_id", inviter));
            if (out.get("data") != null) return ((Backend.Row) out.get("data")).s("id");
        }
    }

    public static String get(String id, String key) {
        synchronized (TestBackend.start().mBackend) {
            return TestBackend.start().mBackend.mUsers.get(id).s(key);
        }
    }

    public static void set(String id, String key, Object value) {
        synchronized (TestBackend.start().mBackend) {
            TestBackend.start().mBackend.mUsers.get(id).set(key, value);
        }
    }

    /** The rows of one of the backend's record lists (mOrders, mWithdraws ...) that belong to the user. */
    public static List<Map<String, Object>> rows(String list, String uid) {
        Backend b = TestBackend.start().mBackend;
        synchronized (b) {
            try {
                Field f = Backend.class.getDeclaredField(list);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Object o : (List<?>) f.get(b)) {
                    Backend.Row r = (Backend.Row) o;
                    if (uid.equals(r.s("uid"))) out.add(new HashMap<>(r));
                }
                return out;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Calls an endpoint as that user, as another client would. */
    public static Map<String, Object> call(String id, String key, String... kv) {
        Map<String, String> p = map(kv);
        p.put("app_user_id", id);
        return TestBackend.start().mBackend.call(key, p);
    }

    /** A tap that ClickUtil's one-second debounce lets through; idling re-arms ButterKnife's debounce. */
    public static void tap(android.view.View v) {
        resetClicks();
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row at this position of a list, laid out as on a 1000 x 2000 screen. */
    public static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Chooses a label in the open one-column option picker and confirms it. */
    public static void pickOption(String label) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup root = (android.view.ViewGroup) d.findViewById(android.R.id.content);
        android.view.ViewGroup panel = (android.view.ViewGroup) root.getChildAt(0);
        android.widget.NumberPicker wheel = (android.widget.NumberPicker) panel.getChildAt(1);
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
        android.view.ViewGroup bar = (android.view.ViewGroup) panel.getChildAt(0);
        tap(bar.getChildAt(2));
    }

    /** Chooses "相册" in the open camera/album dialog and returns a small PNG from the image picker. */
    public static void pickImage(android.app.Activity activity) throws java.io.IOException {
        chooseInList("相册");
        android.content.Intent toPicker = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        java.io.File png = java.io.File.createTempFile("pick", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<com.welbelix.sns.weight.imagePicker.ImageItem> items = new ArrayList<>();
        items.add(new com.welbelix.sns.weight.imagePicker.ImageItem(png.getPath()));
        org.robolectric.Shadows.shadowOf(activity).receiveResult(toPicker, 1004,
                new android.content.Intent().putExtra("extra_result_items", items));
    }

    /** Taps the row with that text in the open dialog's list (SelectDialog). */
    public static void chooseInList(String label) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = find(d.getWindow().getDecorView(), android.widget.ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Opens ClickUtil's one-second guard (ClickGuards opens it before every test). */
    public static void resetClicks() {
        try {
            Field f = Class.forName("com.welbelix.sns.utils.ClickUtil").getDeclaredField("sLastTime");
            f.setAccessible(true);
            f.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
