// Stand-in for the app's backend (not served here): a small HTTP server that answers every
// ApiService endpoint the app calls, from in-memory state, plus uploaded files and the H5 pages.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Start: {@code StubServer <port>} (default 8080), bound to 127.0.0.1; tests use {@code new StubServer(0)}, start(),
 * getPort(), stop(). The app's Api.HOST is then {@code http://<host>:<port>/xcx/} and Api.HOST_H5 {@code http://<host>:<port>}.
 * SMS codes are printed to standard output.
 */
public class StubServer {

    /** Same value as Api.Token in the app. */
    static final String TOKEN = "YOUR_API_TOKEN";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mHttp;
    private final ExecutorService mPool = Executors.newFixedThreadPool(8);
    final Backend mBackend;

    public StubServer(int port) throws IOException {
        mBackend = new Backend();
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttp.createContext("/", this::handle);
        mHttp.setExecutor(mPool);
        mBackend.mHost = "http://" + mHttp.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    public void start() {
        mHttp.start();
    }

    public int getPort() {
        return mHttp.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("stub server on http://127.0.0.1:" + s.getPort() + "/ (api: /xcx/<c>/<a>.html)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host);
            if (path.startsWith("/files/")) {
                byte[] b = mBackend.file(path.substring(7));
                send(ex, b == null ? 404 : 200, type(path), b == null ? new byte[0] : b);
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.substring(5)));
            } else if (path.startsWith("/h5/")) {
                String page = mBackend.page(path.substring(path.lastIndexOf('/') + 1).replace(".html", ""));
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "<h1>404</h1>" : page).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".html")) {
                api(ex, path, base);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, String path, String base) throws IOException {
        String[] seg = path.split("/");
        String key = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1].replace(".html", "") : "";
        List<String[]> form = parse(readAll(ex.getRequestBody()));
        String sign = null;
        for (String[] kv : parse(ex.getRequestURI().getRawQuery())) {
            if (kv[0].equals("sign")) sign = kv[1];
        }
        Map<String, String> p = new LinkedHashMap<>();
        for (String[] kv : form) p.put(kv[0], kv[1].replace(base, "@HOST@"));
        Map<String, Object> out = new LinkedHashMap<>();
        if (sign == null || !signOk(key, form, sign)) {
            out.put("code", 1);
            out.put("message", "签名错误");
        } else {
            out = mBackend.call(key, p);
        }
        StringBuilder log = new StringBuilder(key);
        for (Map.Entry<String, String> e : p.entrySet()) {
            String v = e.getValue();
            log.append(' ').append(e.getKey()).append('=').append(v.length() > 80 ? v.substring(0, 80) + "...(" + v.length() + ")" : v);
        }
        System.out.println(log + " -> " + out.get("code") + " " + out.get("message"));
        send(ex, 200, "application/json; charset=utf-8",
                GSON.toJson(out).replace("@HOST@", base).getBytes(StandardCharsets.UTF_8));
    }

    /** The app's rule: pairs sorted by name (stable), name=value joined by &, then "&token=", md5. */
    static String sign(List<String[]> pairs) {
        List<String[]> l = new ArrayList<>(pairs);
        l.sort(Comparator.comparing((String[] kv) -> kv[0]));
        StringBuilder sb = new StringBuilder();
        for (String[] kv : l) {
            if (sb.length() > 0) sb.append('&');
            sb.append(kv[0]).append('=').append(kv[1] == null ? "" : kv[1]);
        }
        return md5(sb + "&token=" + TOKEN);
    }

    /**
     * Retrofit leaves a null field out of the form while the app signs it as "name=", so the
     * endpoint's declared fields that did not arrive are also tried as empty values.
     */
    private boolean signOk(String key, List<String[]> form, String sign) {
        if (sign(form).equalsIgnoreCase(sign)) return true;
        List<String[]> l = new ArrayList<>(form);
        for (String f : mBackend.fields(key)) {
            if (form.stream().noneMatch(kv -> kv[0].equals(f))) l.add(new String[]{f, ""});
        }
        return l.size() > form.size() && sign(l).equalsIgnoreCase(sign);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String[]> parse(String q) throws IOException {
        List<String[]> l = new ArrayList<>();
        if (q == null || q.isEmpty()) return l;
        for (String part : q.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
            l.add(new String[]{URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8")});
        }
        return l;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String type(String path) {
        return path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
    }

    /** Plain solid-colour placeholder art (a 48x48 PNG) for catalogue images: gifts, levels, ads, badges. */
    private static byte[] png(String name) throws IOException {
        int[] palette = {0xFF6699, 0xFF9500, 0x4CD964, 0x007AFF, 0xAF52DE, 0x34AADC, 0xFF2D55, 0x5856D6};
        int w = 48, rgb = palette[(name.hashCode() & 0x7fffffff) % palette.length];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) raw.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bo.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(bo, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(bo, "IDAT", z.toByteArray());
        chunk(bo, "IEND", new byte[0]);
        return bo.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream bo, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        bo.write(ByteBuffer.allocate(4).putInt(data.length).array());
        bo.write(type.getBytes(StandardCharsets.US_ASCII));
        bo.write(data);
        bo.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
