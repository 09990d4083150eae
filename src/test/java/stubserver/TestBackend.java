package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.welbelix.sns.App;
import com.welbelix.sns.api.Api;
import com.welbelix.sns.api.ApiService;
import com.welbelix.sns.base.BaseApi;
import com.welbelix.sns.entitys.UserEntity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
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

    private static int sPhone = (int) (System.nanoTime() % 10000000);

    /** Registers a fresh user (password 12345678) on the server and logs it in as the app's user; returns its id. */
    public static synchronized String newUser() {
        while (true) {
            String phone = "139" + String.format("%08d", ++sPhone);
            if (!"0".equals(String.valueOf(call("sms/send_sms", "phone", phone, "sms_type", "1").get("code")))) {
                continue;
            }
            return store(call("user/do_register", "mobile", phone, "password", "12345678", "code", smsCode(phone, "1"))).getId();
        }
    }

    /** Logs a registered user in on the server and stores it as the app's user; returns it. */
    public static UserEntity login(String phone) {
        return store(call("user/do_login", "mobile", phone, "password", "12345678"));
    }

    /** Calls an endpoint ("c/a") of the backend directly, with the given name/value pairs. */
    public static Map<String, Object> call(String key, String... kv) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return start().mBackend.call(key, p);
    }

    /** Sets a user's bean balance on the server (recharging is a payment, which stays unpaid here). */
    public static void setBeans(String id, long beans) {
        synchronized (sServer.mBackend) {
            sServer.mBackend.mUsers.get(id).set("bean", beans);
        }
    }

    /** Runs r while the server holds back its replies, as a slow network would. */
    public static void holdingReplies(Runnable r) {
        synchronized (sServer.mBackend) {
            r.run();
        }
    }

    /** Runs r while one endpoint ("c/a") answers code 2, as for a session the server no longer knows. */
    @SuppressWarnings("unchecked")
    public static void refusingSession(String key, Runnable r) {
        Backend b = start().mBackend;
        Map<String, Backend.H> handlers;
        Backend.H old;
        synchronized (b) {
            try {
                java.lang.reflect.Field f = Backend.class.getDeclaredField("mH");
                f.setAccessible(true);
                handlers = (Map<String, Backend.H>) f.get(b);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            old = handlers.put(key, q -> {
                throw new Backend.Fail(2, "请先登录");
            });
        }
        try {
            r.run();
        } finally {
            synchronized (b) {
                handlers.put(key, old);
            }
        }
    }

    /**
     * Runs r with the app's requests sent to a local port where nothing listens, as with the
     * network down: each request r sets off fails to connect.
     */
    public static void offline(Runnable r) {
        start();
        try {
            Field service = Api.class.getDeclaredField("apiService");
            service.setAccessible(true);
            Object online = Api.getApiService();
            int port;
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            }
            service.set(null, new BaseApi().getRetrofit("http://127.0.0.1:" + port + "/xcx/").create(ApiService.class));
            try {
                r.run();
            } finally {
                service.set(null, online);
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the version_code the server announces for the newest app build; returns the old one. */
    public static String setAppVersion(String code) {
        synchronized (sServer.mBackend) {
            try {
                java.lang.reflect.Field cat = Backend.class.getDeclaredField("mCat");
                cat.setAccessible(true);
                com.google.gson.JsonObject version = ((com.google.gson.JsonObject) cat.get(sServer.mBackend)).getAsJsonObject("version");
                String old = version.get("version_code").getAsString();
                version.addProperty("version_code", code);
                return old;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static UserEntity store(Map<String, Object> reply) {
        Gson gson = new Gson();
        UserEntity user = gson.fromJson(gson.toJson(reply.get("data")), UserEntity.class);
        App.saveAsPerson(user);
        return user;
    }

    public static String smsCode(String phone, String type) {
        return sServer.mBackend.smsCode(phone, type);
    }

    /**
     * Runs r with the app's requests sent on the spot (RxJava's io scheduler runs on the caller) and
     * then runs the main looper: every reply to what r set off, and what the app does with it, is done.
     */
    public static void answered(Runnable r) {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            r.run();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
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
