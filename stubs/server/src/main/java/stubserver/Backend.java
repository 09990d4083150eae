// Stand-in for the app's backend (not served here): the state and the rules behind every endpoint.
// Everything lives in memory for one run; the catalogue and the first users come from data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import cn.jpush.android.api.JPushStandIn;

class Backend {

    interface H {
        Object run(Req r);
    }

    /** A refusal: the app shows the message; code 2 sends it to the login screen. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Data with a message other than "ok". */
    static class Msg {
        final Object data;
        final String text;

        Msg(Object data, String text) {
            this.data = data;
            this.text = text;
        }
    }

    /** One record; every value is a string, as the app reads most of them. */
    static class Row extends LinkedHashMap<String, Object> {
        Row(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1] instanceof String ? kv[i + 1] : String.valueOf(kv[i + 1]));
        }

        String s(String k) {
            Object v = get(k);
            return v == null ? "" : v.toString();
        }

        long l(String k) {
            return num(s(k));
        }

        Row set(String k, Object v) {
            put(k, String.valueOf(v));
            return this;
        }

        Row add(String k, long d) {
            return set(k, l(k) + d);
        }
    }

    class Req {
        final Map<String, String> p;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        long l(String k) {
            return num(s(k));
        }

        Row me() {
            String id = s("app_user_id");
            if (id.isEmpty() || !mOnline.contains(id) || !mUsers.containsKey(id)) throw new Fail(2, "请先登录");
            return mUsers.get(id).set("seen", now());
        }

        Row user(String k) {
            Row u = mUsers.get(s(k));
            if (u == null) throw new Fail(1, "用户不存在");
            return u;
        }
    }

    private final Map<String, H> mH = new HashMap<>();
    private final JsonObject mCat;
    private final Random mRnd = new Random();
    private long mSeq = 1000;
    /** This server's own address, for the @HOST@ in the pushes it sends (set by StubServer). */
    String mHost = "";

    final Map<String, Row> mUsers = new LinkedHashMap<>();
    final Set<String> mOnline = new HashSet<>();
    final Map<String, String> mSms = new HashMap<>();
    final Map<String, byte[]> mFiles = new HashMap<>();
    final Set<String> mFollow = new LinkedHashSet<>();   // "a>b": a follows b
    final Set<String> mLikeVideo = new LinkedHashSet<>(); // "uid>vid"
    final Set<String> mBought = new HashSet<>();          // "uid>vid"
    final List<Row> mBlack = new ArrayList<>(), mReports = new ArrayList<>(), mEvals = new ArrayList<>(),
            mPhotos = new ArrayList<>(), mWall = new ArrayList<>(), mVideos = new ArrayList<>(), mLedger = new ArrayList<>(),
            mGifts = new ArrayList<>(), mCalls = new ArrayList<>(), mAppoints = new ArrayList<>(), mRooms = new ArrayList<>(),
            mWithdraws = new ArrayList<>(), mOrders = new ArrayList<>(), mProfits = new ArrayList<>(), mExchanges = new ArrayList<>(),
            mChannel = new ArrayList<>();
    final Map<String, Integer> mTask = new HashMap<>();   // "uid|day|event" -> progress, "uid|day|#type" -> claimed
    final Map<String, Set<String>> mAudience = new HashMap<>(); // show_id -> user ids
    private final Map<String, String> mPlaces = new HashMap<>(); // region id -> name

    Backend() {
        InputStream in = Backend.class.getResourceAsStream("/stubserver/data.json");
        try {
            // Without the resources folder on the class path, read it from the project root.
            if (in == null) in = new FileInputStream("stubs/server/src/main/resources/stubserver/data.json");
            mCat = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("data.json not found", e);
        }
        for (JsonElement e : mCat.getAsJsonArray("users")) {
            Row u = newUser("");
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) u.set(f.getKey(), f.getValue().getAsString());
            u.set("bean", 0).set("ticket", 0).set("score", 0);
            mUsers.put(u.s("id"), u);
            mSeq = Math.max(mSeq, u.l("id"));
        }
        // Region names from the app's own region table (its city picker's asset).
        try (InputStream a = new FileInputStream("src/main/assets/city_picker_data.json")) {
            for (JsonElement e : JsonParser.parseReader(new InputStreamReader(a, StandardCharsets.UTF_8)).getAsJsonArray()) region(e.getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("city_picker_data.json not found", e);
        }
        // The announced build's download (version.url): with no build of the app here, an empty package.
        String apk = js(mCat.getAsJsonObject("version"), "url");
        mFiles.put(apk.substring(apk.lastIndexOf('/') + 1), java.util.Arrays.copyOf(new byte[]{'P', 'K', 5, 6}, 22));
        accounts();
        people();
        media();
        money();
        calls();
        rooms();
    }

    synchronized Map<String, Object> call(String key, Map<String, String> p) {
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            H h = mH.get(key);
            if (h == null) throw new Fail(1, "接口不存在: " + key);
            Object d = h.run(new Req(p));
            String text = "ok";
            if (d instanceof Msg) {
                text = ((Msg) d).text;
                d = ((Msg) d).data;
            }
            out.put("code", 0);
            out.put("message", text);
            out.put("data", d == null ? new Row() : d);
        } catch (Fail f) {
            out.put("code", f.code);
            out.put("message", f.getMessage());
        }
        return out;
    }

    synchronized byte[] file(String name) {
        return mFiles.get(name);
    }

    List<String> fields(String key) {
        JsonElement e = mCat.getAsJsonObject("fields").get(key);
        return e == null ? Collections.<String>emptyList() : java.util.Arrays.asList(e.getAsString().split(","));
    }

    String page(String name) {
        JsonElement e = mCat.getAsJsonObject("pages").get(name);
        return e == null ? null : e.getAsString();
    }

    // ---------------------------------------------------------------- helpers

    private void on(String key, H h) {
        mH.put(key, h);
    }

    private String id() {
        return String.valueOf(++mSeq);
    }

    /** A JPush custom message (extra: what PushMessageReceiver reads) to the user's alias, his id as the app sets it at log-in; to everyone when to is null. */
    private void push(Row to, Row extra) {
        JPushStandIn.push(to == null ? null : to.s("id"), StubServer.GSON.toJson(extra).replace("@HOST@", mHost));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String day(long t) {
        return fmt(t).substring(0, 10);
    }

    static long num(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    private int rule(String k) {
        return mCat.getAsJsonObject("rules").get(k).getAsInt();
    }

    private List<JsonObject> cat(String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : mCat.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    private static String js(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    /** data.datalist + data.page.tp, honouring page_no / page_size (default 20). */
    static Row page(Req r, List<?> all) {
        int size = (int) (r.l("page_size") > 0 ? r.l("page_size") : 20), no = (int) Math.max(1, r.l("page_no"));
        int from = Math.min(all.size(), (no - 1) * size), to = Math.min(all.size(), from + size);
        Row d = new Row();
        d.put("datalist", new ArrayList<>(all.subList(from, to)));
        Row pg = new Row("p", no, "total", all.size());
        pg.put("tp", Math.max(1, (all.size() + size - 1) / size));
        d.put("page", pg);
        return d;
    }

    static <T> List<T> filter(List<T> l, Predicate<T> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    static <T> List<T> newest(List<T> l) {
        List<T> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }

    /** Fields not listed read as "". */
    private Row newUser(String mobile) {
        return new Row("mobile", mobile, "sex", "男", "is_anchor", "0", "allow_video", "1", "allow_voice", "1", "video_price", "0",
                "audio_price", "0", "disturb", "0", "anchor_level", "0", "online", "0", "bean", "0", "ticket", "0", "score", "0",
                "spent", "0", "earned", "0", "create_time", fmt(now()), "last_login", fmt(now()));
    }

    private boolean anchor(Row u) {
        return "1".equals(u.s("is_anchor"));
    }

    private boolean follows(String a, String b) {
        return mFollow.contains(a + ">" + b);
    }

    private Row blackOf(String a, String b) {
        for (Row x : mBlack) if (x.s("uid").equals(a) && x.s("to").equals(b)) return x;
        return null;
    }

    /** A call rings for 30 s; a connected one stays live while either side reports within 90 s. */
    private Row activeCall(String uid) {
        for (Row c : mCalls) {
            boolean mine = c.s("from").equals(uid) || c.s("to").equals(uid);
            boolean live = "0".equals(c.s("status")) ? now() - c.l("time") < 30000 : "1".equals(c.s("status")) && now() - c.l("beat") < 90000;
            if (mine && live) return c;
        }
        return null;
    }

    /** Seen in the last 10 minutes, or seeded as present. */
    private boolean present(Row u) {
        return now() - u.l("seen") < 600000 || "1".equals(u.s("online"));
    }

    /** Rooms whose host is present; the audience is whoever joined last there and is still present. */
    private List<Row> liveRooms() {
        return newest(filter(mRooms, x -> present(mUsers.get(x.s("owner")))));
    }

    private List<String> audience(Row room) {
        return filter(new ArrayList<>(mAudience.getOrDefault(room.s("show_id"), Collections.emptySet())), a -> present(mUsers.get(a)));
    }

    private Row roomOf(String uid) {
        for (Row room : liveRooms()) if (room.s("owner").equals(uid) || audience(room).contains(uid)) return room;
        return null;
    }

    /** 0 online, 1 offline, 2 in a party room, 3 in a call. */
    private int status(Row u) {
        if (activeCall(u.s("id")) != null) return 3;
        if (roomOf(u.s("id")) != null) return 2;
        return present(u) ? 0 : 1;
    }

    private static final String[] STATUS = {"在线", "离线", "派对中", "在聊"};
    private static final String[] COLOR = {"#4CD964", "#999999", "#FF9500", "#FF3B30"};

    private long level(Row u) {
        return Math.min(50, 1 + u.l("spent") / 100);
    }

    private String levelIcon(long level) {
        return "@HOST@/img/level" + level + ".png";
    }

    /** Ledger entry and balance change: kind "bean" or "ticket". */
    private void ledger(Row u, String kind, long amount, String title, String other) {
        u.add(kind, amount);
        mLedger.add(new Row("id", id(), "uid", u.s("id"), "kind", kind, "title", title, "amount", (amount > 0 ? "+" : "") + amount,
                "nums", Math.abs(amount), "type", amount > 0 ? "1" : "2", "balance", u.s(kind), "to_user_id", other,
                "time", now(), "create_time", fmt(now())));
    }

    private Row brief(Row u) {
        long lv = level(u);
        int st = status(u);
        return new Row("id", u.s("id"), "user_id", u.s("id"), "nickname", u.s("nickname"), "head_img", u.s("head_img"),
                "sex", u.s("sex"), "is_anchor", u.s("is_anchor"), "level_icon", levelIcon(lv), "person_level", "Lv." + lv,
                "intro", u.s("intro"), "pesonal_sign", u.s("pesonal_sign"), "city", u.s("city_str"), "city_str", u.s("city_str"),
                "video_price", u.s("video_price"), "audio_price", u.s("audio_price"), "online_status", st,
                "in_line", st == 1 ? "0" : "1", "status_str", STATUS[st], "status_color", COLOR[st]);
    }

    /** The whole user as the app reads it (UserEntity / UserDetailsEntity), seen by viewer. */
    private Row full(Row u, Row viewer) {
        String uid = u.s("id"), vid = viewer == null ? "" : viewer.s("id");
        Row o = brief(u);
        for (String k : new String[]{"height", "weight", "constellation", "province", "city", "area", "province_str", "area_str",
                "allow_video", "allow_voice", "disturb", "anchor_level", "verify_status", "last_login"}) {
            o.set(k, u.s(k));
        }
        o.set("city", u.s("city"));
        boolean self = uid.equals(vid);
        if (self) {
            o.set("app_user_id", uid).set("mobile", u.s("mobile"));
            o.set("im_token", StubServer.md5("im" + uid)).set("trtc_token", StubServer.md5("trtc" + uid))
                    .set("video_token", StubServer.md5("video" + uid));
        }
        o.set("bean_balance", u.s("bean")).set("ticket_balance", u.s("ticket"));
        o.set("user_total_amount", u.s("spent")).set("send_bean", u.s("spent"));
        o.set("fans_count", mFollow.stream().filter(f -> f.endsWith(">" + uid)).count());
        o.set("like_count", mFollow.stream().filter(f -> f.startsWith(uid + ">")).count());
        o.set("video_count", filter(mVideos, v -> v.s("uid").equals(uid)).size());
        o.set("is_like", follows(vid, uid) ? "1" : "0");
        boolean black = blackOf(vid, uid) != null, blackMe = blackOf(uid, vid) != null;
        o.set("is_black", black ? "1" : "0").set("is_black_me", blackMe ? "1" : "0");
        Row host = anchor(u) ? u : viewer != null && anchor(viewer) ? viewer : null;
        o.set("can_video", host != null && "1".equals(host.s("allow_video")) && !black && !blackMe && !self ? "1" : "0");
        boolean canMsg = viewer != null && (anchor(viewer) || !anchor(u) || viewer.l("bean") > 0);
        o.set("can_message", canMsg && !black && !blackMe ? "1" : "0");
        List<Row> calls = filter(mCalls, c -> c.s("to").equals(uid));
        long answered = calls.stream().filter(c -> c.l("connect") > 0).count();
        o.set("answer_rate", calls.isEmpty() ? "100%" : answered * 100 / calls.size() + "%");
        Row last = mGifts.isEmpty() ? null : filter(newest(mGifts), g -> g.s("to").equals(uid)).stream().findFirst().orElse(null);
        o.set("tip_str", last == null ? "" : mUsers.get(last.s("from")).s("nickname") + " 送出了" + last.s("num") + "个" + last.s("gift_name"));
        List<Row> pics = new ArrayList<>();
        for (Row p : mPhotos) if (p.s("uid").equals(uid)) pics.add(new Row("id", p.s("id"), "file_url", p.s("file_url")));
        if (pics.isEmpty() && !u.s("head_img").isEmpty()) pics.add(new Row("id", "0", "file_url", u.s("head_img")));
        o.put("pic_list", pics);
        List<Row> rank = new ArrayList<>();
        for (Row g : ranking(gi -> gi.s("to").equals(uid), "from")) rank.add(new Row("head_img", g.s("head_img"), "user_id", g.s("user_id")));
        o.put("bean_rank", rank.subList(0, Math.min(3, rank.size())));
        List<Row> labels = new ArrayList<>();
        for (JsonObject c : cat("categories")) {
            if (("," + u.s("label_ids") + ",").contains("," + js(c, "id") + ",") && js(c, "parent_id").equals("1")) {
                labels.add(new Row("id", js(c, "id"), "title", js(c, "title"), "color", js(c, "color")));
            }
        }
        o.put("anchor_label", labels);
        o.put("user_label", impressions(uid));
        Set<String> giftIds = new LinkedHashSet<>();
        for (Row g : newest(mGifts)) if (g.s("to").equals(uid)) giftIds.add(g.s("gift_id"));
        List<Row> gl = new ArrayList<>();
        for (String gid : giftIds) gl.add(new Row("id", gid, "pic_url", js(gift(gid), "pic_url"), "gift_name", js(gift(gid), "gift_name")));
        o.put("gift_list", gl);
        List<Row> comments = new ArrayList<>();
        for (Row e : newest(mEvals)) {
            if (!e.s("to").equals(uid) || !mUsers.containsKey(e.s("from"))) continue;
            Row from = mUsers.get(e.s("from"));
            List<Row> ls = new ArrayList<>();
            for (String lid : e.s("ids").split(",")) {
                JsonObject c = category(lid);
                if (c != null) ls.add(new Row("title", js(c, "title"), "color", js(c, "color")));
            }
            Row c = new Row("head_img", from.s("head_img"), "nickname", from.s("nickname"), "create_time", e.s("create_time"));
            c.put("list", ls);
            comments.add(c);
        }
        o.put("comment_list", comments);
        Row room = roomOf(uid);
        o.put("party_info", room == null ? new Row("room_id", "") : party(room));
        return o;
    }

    private List<Row> impressions(String uid) {
        Map<String, Integer> n = new LinkedHashMap<>();
        for (Row e : mEvals) {
            if (!e.s("to").equals(uid)) continue;
            for (String lid : e.s("ids").split(",")) if (category(lid) != null) n.merge(lid, 1, Integer::sum);
        }
        List<Row> l = new ArrayList<>();
        for (Map.Entry<String, Integer> e : n.entrySet()) {
            JsonObject c = category(e.getKey());
            l.add(new Row("id", e.getKey(), "title", js(c, "title"), "evaluate", js(c, "title") + " " + e.getValue(),
                    "color", js(c, "color"), "num", e.getValue(), "count", e.getValue()));
        }
        return l;
    }

    private JsonObject category(String id) {
        for (JsonObject c : cat("categories")) if (js(c, "id").equals(id)) return c;
        return null;
    }

    private JsonObject gift(String id) {
        for (JsonObject g : cat("gifts")) if (js(g, "id").equals(id)) return g;
        throw fail("礼物不存在");
    }

    /**
     * Gift totals grouped by "from" (senders) or "to" (receivers), largest first, as rank rows
     * (MiBeanDayListEntity / RankingListEntity / SingleChatListEntity keys).
     */
    private List<Row> ranking(Predicate<Row> which, String by) {
        Map<String, long[]> sum = new LinkedHashMap<>();
        for (Row g : mGifts) {
            if (!which.test(g)) continue;
            long[] s = sum.computeIfAbsent(g.s(by), k -> new long[2]);
            s[0] += g.l("total");
            s[1] += g.l("num");
        }
        List<Map.Entry<String, long[]>> es = new ArrayList<>(sum.entrySet());
        es.sort((a, b) -> Long.compare(b.getValue()[0], a.getValue()[0]));
        List<Row> l = new ArrayList<>();
        for (Map.Entry<String, long[]> e : es) {
            Row u = mUsers.get(e.getKey());
            if (u == null) continue;
            int n = l.size() + 1;
            Row o = brief(u);
            o.set("to_user_id", u.s("id")).set("total_price", e.getValue()[0]).set("total", e.getValue()[0])
                    .set("total_amount", e.getValue()[0]).set("gift_num", e.getValue()[1])
                    .set("rank", n <= 3 ? "@HOST@/img/rank" + n + ".png" : "");
            o.put("number", n);
            l.add(o);
        }
        return l;
    }

    /** Gifts in the period named by type: "1" today, "2" this week, "3" this month, else all. */
    private static Predicate<Row> period(String type) {
        long span = "1".equals(type) ? 1 : "2".equals(type) ? 7 : "3".equals(type) ? 30 : 0;
        if (span == 0) return g -> true;
        long since = span == 1 ? startOfDay() : now() - span * 86400000L;
        return g -> g.l("time") >= since;
    }

    private static long startOfDay() {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day(now())).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private String store(String b64, String ext) {
        if (b64.isEmpty()) throw fail("文件为空");
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(b64.contains(",") ? b64.substring(b64.indexOf(',') + 1) : b64);
        } catch (IllegalArgumentException e) {
            throw fail("文件格式错误");
        }
        String name = StubServer.md5(id() + b.length) + ext;
        mFiles.put(name, b);
        return "@HOST@/files/" + name;
    }

    private JsonObject task(String type) {
        for (JsonObject t : cat("tasks")) if (js(t, "task_type").equals(type)) return t;
        throw fail("任务不存在");
    }

    private void progress(Row u, String event) {
        mTask.merge(u.s("id") + "|" + day(now()) + "|" + event, 1, Integer::sum);
    }

    private int taskState(Row u, JsonObject t) {
        String k = u.s("id") + "|" + day(now()) + "|";
        if (mTask.containsKey(k + "#" + js(t, "task_type"))) return 2;
        return mTask.getOrDefault(k + js(t, "event"), 0) >= t.get("count").getAsInt() ? 1 : 0;
    }

    // ---------------------------------------------------------------- accounts

    private Row login(Row u) {
        mOnline.add(u.s("id"));
        u.set("last_login", fmt(now())).set("seen", now());
        return full(u, u);
    }

    /** The code the SMS gateway would have sent (tests read it instead of a phone). */
    synchronized String smsCode(String phone, String type) {
        return mSms.get(phone + "|" + type);
    }

    private void checkCode(String phone, String type, String code) {
        String c = mSms.get(phone + "|" + type);
        if (code.isEmpty() || c == null || !c.equals(code)) throw fail("验证码错误");
        mSms.remove(phone + "|" + type);
    }

    private Row byMobile(String m) {
        for (Row u : mUsers.values()) if (!m.isEmpty() && u.s("mobile").equals(m)) return u;
        return null;
    }

    private void accounts() {
        on("Version/getAndroid", r -> mCat.get("version"));
        on("sms/send_sms", r -> {
            String phone = r.s("phone"), type = r.s("sms_type");
            if (!phone.matches("1\\d{10}")) throw fail("手机号格式错误");
            if ("1".equals(type) && byMobile(phone) != null) throw fail("该手机号已注册");
            if (!"1".equals(type) && byMobile(phone) == null) throw fail("该手机号未注册");
            String code = String.format("%06d", mRnd.nextInt(1000000));
            mSms.put(phone + "|" + type, code);
            System.out.println("[sms gateway stand-in] phone=" + phone + " sms_type=" + type + " code=" + code);
            return new Msg(null, "验证码已发送");
        });
        on("user/do_register", r -> {
            String mobile = r.s("mobile");
            if (byMobile(mobile) != null) throw fail("该手机号已注册");
            if (r.s("password").length() < 6) throw fail("密码至少6位");
            checkCode(mobile, "1", r.s("code"));
            Row u = newUser(mobile);
            String id = id();
            u.set("id", id).set("password", r.s("password")).set("nickname", "用户" + id).set("openid", r.s("openid"))
                    .set("channelId", r.s("channelId")).set("head_img", "@HOST@/img/head" + id + ".png");
            Row inviter = mUsers.get(r.s("invite_id"));
            mUsers.put(id, u);
            if (inviter != null) {
                u.set("invite_id", inviter.s("id"));
                // As the app's rules page (FissionRuleActivity) says: the inviter and the new user each get the reward.
                long reward = rule("invite_bean");
                ledger(inviter, "bean", reward, "邀请奖励", id);
                ledger(u, "bean", reward, "受邀注册奖励", inviter.s("id"));
                mProfits.add(new Row("uid", inviter.s("id"), "from", id, "nickname", u.s("nickname"), "title", "邀请注册奖励",
                        "profit_balance", reward, "amount", reward, "create_time", fmt(now())));
            }
            return new Msg(login(u), "注册成功");
        });
        on("user/do_login", r -> {
            Row u = byMobile(r.s("mobile"));
            if (u == null) throw fail("该手机号未注册");
            if (!u.s("password").equals(r.s("password"))) throw fail("密码错误");
            return new Msg(login(u), "登录成功");
        });
        on("user/find_password", r -> {
            Row u = byMobile(r.s("mobile"));
            if (u == null) throw fail("该手机号未注册");
            if (r.s("password").length() < 6) throw fail("密码至少6位");
            checkCode(r.s("mobile"), "2", r.s("code"));
            u.set("password", r.s("password"));
            return new Msg(null, "密码修改成功");
        });
        on("user/get_user_by_openid", r -> {
            for (Row u : mUsers.values()) {
                if (!r.s("openid").isEmpty() && u.s("openid").equals(r.s("openid"))) return new Msg(login(u), "登录成功");
            }
            throw fail("未绑定手机号");
        });
        on("user/get_data", r -> full(r.me(), r.me()));
        on("user/update_head", r -> {
            Row u = r.me();
            for (String k : new String[]{"nickname", "head_img", "sex", "height", "weight", "constellation", "intro"}) {
                if (!r.s(k).isEmpty()) u.set(k, r.s(k));
            }
            places(r, u);
            return new Msg(full(u, u), "更新成功");
        });
        on("user/update_anchor", r -> {
            Row u = r.me();
            for (String k : new String[]{"allow_video", "allow_voice", "disturb"}) {
                if (r.s(k).equals("0") || r.s(k).equals("1")) u.set(k, r.s(k));
            }
            for (String k : new String[]{"video_price", "audio_price"}) {
                if (r.s(k).isEmpty()) continue;
                if (!anchor(u)) throw fail("认证主播后才能设置价格");
                if (!r.s(k).matches("\\d{1,5}")) throw fail("价格格式错误");
                u.set(k, r.s(k));
            }
            return full(u, u);
        });
        on("user/update_data", r -> {
            Row u = r.me();
            for (String k : new String[]{"nickname", "sex", "height", "weight", "constellation", "intro", "pesonal_sign"}) {
                if (!r.s(k).isEmpty()) u.set(k, r.s(k));
            }
            places(r, u);
            if ("1".equals(r.s("audit_anchor"))) {
                if ("0".equals(u.s("verify_status")) || anchor(u)) throw fail(anchor(u) ? "您已是认证主播" : "资料审核中，请耐心等待");
                for (String k : new String[]{"idcard1", "idcard2", "idcard3", "label_ids", "pic_url"}) u.set(k, r.s(k).replaceAll(",+$", ""));
                u.set("verify_video", r.s("video_url")).set("verify_code", r.s("remarks")).set("verify_status", "0").set("reason", "");
                return new Msg(null, "提交成功，等待审核");
            }
            if (!r.s("label_ids").isEmpty()) u.set("label_ids", r.s("label_ids").replaceAll(",+$", ""));
            return new Msg(null, "更新成功");
        });
        on("user/get_audit_info", r -> {
            Row u = r.me();
            Row o = new Row();
            for (String k : new String[]{"pic_url", "nickname", "mobile", "sex", "height", "weight", "constellation", "province", "city",
                    "area", "province_str", "city_str", "area_str", "intro", "pesonal_sign", "idcard1", "idcard2", "idcard3",
                    "verify_video", "reason", "label_ids", "verify_status"}) {
                o.set(k, u.s(k));
            }
            List<Row> ls = new ArrayList<>();
            for (String lid : u.s("label_ids").split(",")) {
                JsonObject c = category(lid);
                if (c != null) ls.add(new Row("title", js(c, "title"), "color", js(c, "color")));
            }
            o.put("label_list", ls);
            return o;
        });
        on("hchuan/call_hcan", this::channel);
        on("hchuan/call_hcan2", this::channel);
        on("hchuan/call_dingyue", this::channel);
        on("hchuan/call_baidu", this::channel);
    }

    /** The app sends region ids only; each name shown comes from the region table. */
    private void places(Req r, Row u) {
        for (String k : new String[]{"province", "city", "area"}) {
            if (!r.s(k).isEmpty()) u.set(k, r.s(k)).set(k + "_str", mPlaces.getOrDefault(r.s(k), ""));
        }
    }

    private void region(JsonObject o) {
        mPlaces.put(js(o, "id"), js(o, "name"));
        for (String k : new String[]{"cityList", "districtList"}) {
            if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) region(e.getAsJsonObject());
        }
    }

    private Object channel(Req r) {
        Row u = r.me();
        mChannel.add(new Row("uid", u.s("id"), "imei", r.s("imei"), "channel", u.s("channelId"), "create_time", fmt(now())));
        return null;
    }

    // ---------------------------------------------------------------- people

    private List<Row> users(Predicate<Row> p, Row viewer) {
        List<Row> l = new ArrayList<>();
        for (Row u : mUsers.values()) {
            if (!p.test(u)) continue;
            if (viewer != null && (blackOf(viewer.s("id"), u.s("id")) != null || blackOf(u.s("id"), viewer.s("id")) != null)) continue;
            l.add(u);
        }
        return l;
    }

    private void people() {
        on("user/get_list", r -> {
            Row me = r.me();
            List<Row> l = users(u -> anchor(u) && !u.s("id").equals(me.s("id")), me);
            String t = r.s("types");
            Comparator<Row> byStatus = Comparator.comparingInt(u -> status(u) == 1 ? 1 : 0);
            if ("3".equals(t)) l.sort(byStatus.thenComparing((a, b) -> Long.compare(b.l("id"), a.l("id"))));
            else if ("4".equals(t)) l.sort(byStatus.thenComparing((a, b) -> Long.compare(fans(b), fans(a))));
            else if ("5".equals(t)) l.sort(byStatus.thenComparing((a, b) -> Long.compare(b.l("earned"), a.l("earned"))));
            else l.sort(byStatus.thenComparing((a, b) -> Long.compare(b.l("earned") + fans(b) * 10, a.l("earned") + fans(a) * 10)));
            return page(r, l.stream().map(this::brief).collect(Collectors.toList()));
        });
        on("ads/get_list", r -> page(r, cat("ads")));
        on("user/search_user", r -> {
            Row me = r.me();
            String k = r.s("search_key");
            List<Row> l = users(u -> !u.s("id").equals(me.s("id")) && (k.isEmpty() ? anchor(u)
                    : u.s("id").equals(k) || u.s("nickname").contains(k)), me);
            return page(r, l.stream().map(this::brief).collect(Collectors.toList()));
        });
        on("user/get_user_by_id", r -> full(r.user("id"), r.me()));
        on("video/create_data_collect", r -> {
            Row me = r.me();
            String key = me.s("id") + ">" + r.s("event_id");
            Set<String> set;
            if ("1".equals(r.s("types"))) {
                r.user("event_id");
                if (r.s("event_id").equals(me.s("id"))) throw fail("不能关注自己");
                set = mFollow;
            } else if ("2".equals(r.s("types"))) {
                video(r.s("event_id"));
                set = mLikeVideo;
            } else {
                throw fail("类型错误");
            }
            boolean now = set.add(key) || !set.remove(key);
            Row o = new Row("is_like", now ? "1" : "0");
            if ("2".equals(r.s("types"))) o.set("like_num", likes(r.s("event_id")));
            return new Msg(o, now ? "操作成功" : "已取消");
        });
        on("user/get_list_like", r -> page(r, follow(r.me(), false)));
        on("user/fans_list", r -> page(r, follow(r.me(), true)));
        on("user/add_black", r -> {
            Row me = r.me();
            String to = r.s("to_user_id");
            Row b = blackOf(me.s("id"), to);
            if (b == null && !r.s("id").isEmpty()) {
                for (Row x : mBlack) if (x.s("id").equals(r.s("id")) && x.s("uid").equals(me.s("id"))) b = x;
            }
            if (b != null) {
                mBlack.remove(b);
                return new Msg(new Row("is_black", "0"), "已移出黑名单");
            }
            r.user("to_user_id");
            if (to.equals(me.s("id"))) throw fail("不能拉黑自己");
            mBlack.add(new Row("id", id(), "uid", me.s("id"), "to", to, "create_time", fmt(now())));
            mFollow.remove(me.s("id") + ">" + to);
            return new Msg(new Row("is_black", "1"), "已加入黑名单");
        });
        on("user/get_list_black", r -> {
            Row me = r.me();
            List<Row> l = new ArrayList<>();
            for (Row b : newest(mBlack)) {
                if (b.s("uid").equals(me.s("id")) && mUsers.containsKey(b.s("to"))) {
                    l.add(brief(mUsers.get(b.s("to"))).set("id", b.s("id")).set("to_user_id", b.s("to")).set("create_time", b.s("create_time")));
                }
            }
            return page(r, l);
        });
        on("user/report_action", r -> {
            Row me = r.me();
            if (r.s("reason").isEmpty() && r.s("contents").isEmpty()) throw fail("请填写举报原因");
            mReports.add(new Row("uid", me.s("id"), "type", r.s("type"), "to", r.s("to_user_id"), "reason", r.s("reason"),
                    "contents", r.s("contents"), "create_time", fmt(now())));
            return new Msg(null, "举报成功");
        });
        on("category/get_list", r -> page(r, cats(r.s("parent_id"))));
        on("comment/get_list", r -> {
            r.me();
            return page(r, cats(r.s("category_id")));
        });
        on("comment/get_list_quick", r -> {
            r.me();
            List<Row> l = new ArrayList<>();
            for (JsonElement e : mCat.getAsJsonArray("quick")) l.add(new Row("id", String.valueOf(l.size() + 1), "title", e.getAsString(), "category_name", e.getAsString()));
            return page(r, l);
        });
        on("comment/comment_action", r -> {
            Row me = r.me();
            r.user("to_user_id");
            String ids = r.s("evaluate").replaceAll(",+$", "");
            for (String lid : ids.split(",")) if (category(lid) == null) throw fail("请选择印象标签");
            mEvals.add(new Row("from", me.s("id"), "to", r.s("to_user_id"), "ids", ids, "create_time", fmt(now())));
            return new Msg(null, "提交成功");
        });
        on("comment/get_my_label", r -> {
            Row me = r.me();
            List<Row> l = new ArrayList<>();
            for (Row e : newest(mEvals)) {
                Row from = mUsers.get(e.s("from"));
                if (!e.s("to").equals(me.s("id")) || from == null) continue;
                for (String lid : e.s("ids").split(",")) {
                    JsonObject c = category(lid);
                    if (c != null) l.add(new Row("head_img", from.s("head_img"), "nickname", from.s("nickname"), "title", js(c, "title"),
                            "color", js(c, "color"), "create_time", e.s("create_time")));
                }
            }
            return page(r, l);
        });
        on("comment/get_list_eva", r -> {
            r.me();
            return page(r, impressions(r.user("id").s("id")));
        });
        on("user/get_img_list", r -> {
            Row me = r.me();
            return page(r, newest(filter(mPhotos, p -> p.s("uid").equals(me.s("id")))));
        });
        on("user/upload_img", r -> {
            Row me = r.me();
            if (r.s("file_url").isEmpty()) throw fail("请先上传图片");
            Row p = new Row("id", id(), "uid", me.s("id"), "file_url", r.s("file_url"), "status", "1", "status_str", "已通过", "create_time", fmt(now()));
            mPhotos.add(p);
            return p;
        });
        on("user/del_img", r -> {
            Row me = r.me();
            if (!mPhotos.removeIf(p -> p.s("id").equals(r.s("id")) && p.s("uid").equals(me.s("id")))) throw fail("图片不存在");
            mWall.removeIf(w -> w.s("types").equals("1") && w.s("pid").equals(r.s("id")));
            return new Msg(null, "删除成功");
        });
        on("user/set_head", r -> {
            Row me = r.me();
            for (Row p : mPhotos) if (p.s("id").equals(r.s("id")) && p.s("uid").equals(me.s("id"))) me.set("head_img", p.s("file_url"));
            for (Row w : mWall) {
                if (w.s("uid").equals(me.s("id"))) w.set("is_index", w.s("id").equals(r.s("id")) ? "1" : "0");
            }
            return new Msg(null, "设置成功");
        });
        on("user/get_background", r -> {
            Row me = r.me();
            return page(r, filter(mWall, w -> w.s("uid").equals(me.s("id"))));
        });
        on("user/set_background", r -> {
            Row me = r.me();
            String pic;
            if ("1".equals(r.s("types"))) {
                Row p = mPhotos.stream().filter(x -> x.s("id").equals(r.s("pid")) && x.s("uid").equals(me.s("id"))).findFirst().orElseThrow(() -> fail("图片不存在"));
                pic = p.s("file_url");
            } else {
                Row v = video(r.s("pid"));
                if (!v.s("uid").equals(me.s("id"))) throw fail("视频不存在");
                pic = v.s("cover");
            }
            Row w = mWall.stream().filter(x -> x.s("id").equals(r.s("bid")) && x.s("uid").equals(me.s("id"))).findFirst().orElse(null);
            if (w == null) {
                w = new Row("id", id(), "uid", me.s("id"), "is_index", mWall.stream().anyMatch(x -> x.s("uid").equals(me.s("id"))) ? "0" : "1");
                mWall.add(w);
            }
            w.set("types", r.s("types")).set("pid", r.s("pid")).set("pic_url", pic);
            return w;
        });
        on("user/delete_back_img", r -> {
            Row me = r.me();
            if (!mWall.removeIf(w -> w.s("id").equals(r.s("id")) && w.s("uid").equals(me.s("id")))) throw fail("内容不存在");
            return new Msg(null, "删除成功");
        });
        on("user/get_share_info", r -> {
            Row me = r.me();
            Row o = moneyInfo(me);
            JsonObject s = mCat.getAsJsonObject("share");
            o.set("share_title", js(s, "title")).set("share_content", js(s, "content")).set("share_img", js(s, "img"))
                    .set("share_url", "@HOST@/h5/index/invite.html?tp=1&id=" + me.s("id")).set("tips", js(s, "tips"));
            return o;
        });
        on("message/get_list", r -> {
            Row me = r.me();
            String uid = me.s("id");
            int calls = filter(mCalls, c -> c.s("to").equals(uid) || c.s("from").equals(uid)).size();
            int charges = filter(mLedger, x -> x.s("uid").equals(uid) && x.s("kind").equals("bean") && x.s("type").equals("1")).size();
            int appoints = filter(mAppoints, a -> a.s("to").equals(uid) || a.s("from").equals(uid)).size();
            Row o = new Row("call_count", calls, "charge_count", charges, "appoint_count", appoints);
            o.put("call_message_count", calls);
            o.put("charge_message_count", charges);
            o.put("appoint_message_count", appoints);
            return o;
        });
    }

    /** People I follow (event_id = them), or my fans. */
    private List<Row> follow(Row me, boolean fans) {
        List<Row> l = new ArrayList<>();
        for (String f : newest(new ArrayList<>(mFollow))) {
            String[] ab = f.split(">");
            String other = fans ? ab[0] : ab[1];
            if ((fans ? ab[1] : ab[0]).equals(me.s("id")) && mUsers.containsKey(other)) {
                l.add(brief(mUsers.get(other)).set("event_id", other).set("is_like", follows(me.s("id"), other) ? "1" : "0"));
            }
        }
        return l;
    }

    private List<Row> cats(String parent) {
        List<Row> l = new ArrayList<>();
        for (JsonObject c : cat("categories")) {
            if (js(c, "parent_id").equals(parent)) l.add(new Row("id", js(c, "id"), "category_name", js(c, "title"), "title", js(c, "title"), "color", js(c, "color")));
        }
        return l;
    }

    private long fans(Row u) {
        return mFollow.stream().filter(f -> f.endsWith(">" + u.s("id"))).count();
    }

    // ---------------------------------------------------------------- files and videos

    private Row video(String id) {
        for (Row v : mVideos) if (v.s("id").equals(id)) return v;
        throw fail("视频不存在");
    }

    private long likes(String vid) {
        return mLikeVideo.stream().filter(k -> k.endsWith(">" + vid)).count();
    }

    private boolean needBuy(Row v, Row me) {
        return "1".equals(v.s("is_secret")) && !v.s("uid").equals(me.s("id")) && !mBought.contains(me.s("id") + ">" + v.s("id"));
    }

    private long videoGifts(Row v) {
        return mGifts.stream().filter(g -> g.s("types").equals("2") && g.s("event_id").equals(v.s("id"))).mapToLong(g -> g.l("num")).sum();
    }

    /** MyVideoEntity / VideoListEntity.DatalistBean keys. */
    private Row videoRow(Row v, Row me) {
        Row owner = mUsers.get(v.s("uid"));
        Row o = new Row("id", v.s("id"), "user_id", v.s("uid"), "cover", v.s("cover"), "video_url", v.s("video_url"),
                "remarks", v.s("remarks"), "is_secret", v.s("is_secret"), "secret_price", v.s("secret_price"),
                "status", "1", "status_str", "已通过", "gift_num", videoGifts(v), "view_num", v.s("view_num"),
                "post_num", ranking(g -> g.s("types").equals("2") && g.s("event_id").equals(v.s("id")), "from").size(),
                "anchor_head_img", owner.s("head_img"), "anchor_nickname", owner.s("nickname"),
                "can_video", anchor(owner) && "1".equals(owner.s("allow_video")) ? "1" : "0", "create_time", fmt(v.l("time")));
        o.put("need_buy", needBuy(v, me) ? 1 : 0);
        o.put("like_num", likes(v.s("id")));
        o.put("is_follow", follows(me.s("id"), v.s("uid")) ? 1 : 0);
        o.put("online_status", status(owner));
        return o;
    }

    private void media() {
        on("files/upload", r -> new Row("pic_url", store(r.s("file_contents"), ".jpg")));
        on("files/upload_video", r -> new Row("video_url", store(r.s("file_contents"), ".mp4")));
        on("video/add_video", r -> {
            Row me = r.me();
            if (r.s("video_url").isEmpty()) throw fail("请先上传视频");
            boolean secret = "1".equals(r.s("is_secret"));
            if (secret && !r.s("secret_price").matches("[1-9]\\d{0,5}")) throw fail("请设置私密视频价格");
            Row v = new Row("id", id(), "uid", me.s("id"), "remarks", r.s("remarks"), "cover", r.s("cover"), "video_url", r.s("video_url"),
                    "is_secret", secret ? "1" : "2", "secret_price", secret ? r.s("secret_price") : "0", "view_num", 0, "time", now());
            mVideos.add(v);
            return new Msg(videoRow(v, me), "发布成功");
        });
        on("video/get_list", r -> {
            Row me = r.me();
            String t = r.s("types"), uid = me.s("id");
            String to = r.s("to_user_id").isEmpty() ? uid : r.s("to_user_id");
            Predicate<Row> p = "1".equals(t) ? v -> v.s("uid").equals(uid)
                    : "3".equals(t) ? v -> mLikeVideo.contains(uid + ">" + v.s("id"))
                    : "4".equals(t) ? v -> mBought.contains(uid + ">" + v.s("id"))
                    : v -> v.s("uid").equals(to);
            return page(r, newest(filter(mVideos, p)).stream().map(v -> videoRow(v, me)).collect(Collectors.toList()));
        });
        on("video/get_voide_list", r -> {
            Row me = r.me();
            List<Row> l = users(u -> true, me).stream().map(u -> u.s("id")).flatMap(id -> filter(mVideos, v -> v.s("uid").equals(id)).stream())
                    .sorted((a, b) -> Long.compare(b.l("time"), a.l("time"))).map(v -> videoRow(v, me)).collect(Collectors.toList());
            return page(r, l);
        });
        on("video/get_data", r -> {
            Row me = r.me();
            Row v = video(r.s("id"));
            Row owner = mUsers.get(v.s("uid"));
            v.add("view_num", 1);
            Row o = videoRow(v, me);
            o.set("user_nickname", owner.s("nickname")).set("user_head_img", owner.s("head_img")).set("video_price", owner.s("video_price"))
                    .set("user_status_str", STATUS[status(owner)]).set("is_like_video", mLikeVideo.contains(me.s("id") + ">" + v.s("id")) ? "1" : "0")
                    .set("is_like_anchor", follows(me.s("id"), owner.s("id")) ? "1" : "0").set("is_like", follows(me.s("id"), owner.s("id")) ? "1" : "0")
                    .set("like_num", likes(v.s("id")));
            o.set("can_video", full(owner, me).s("can_video"));
            if (needBuy(v, me)) o.set("video_url", "");
            List<Row> top = ranking(g -> g.s("types").equals("2") && g.s("event_id").equals(v.s("id")), "from");
            List<Row> gl = new ArrayList<>();
            for (Row g : top.subList(0, Math.min(3, top.size()))) gl.add(new Row("head_img", g.s("head_img"), "rank", g.get("number"), "user_id", g.s("user_id")));
            o.put("gift_list", gl);
            JsonObject s = mCat.getAsJsonObject("share");
            o.set("share_title", owner.s("nickname") + "的视频").set("share_contents", v.s("remarks").isEmpty() ? js(s, "content") : v.s("remarks"))
                    .set("share_img", v.s("cover")).set("share_url", "@HOST@/h5/index/invite.html?tp=2&id=" + me.s("id"));
            return o;
        });
        on("video/del_video", r -> {
            Row me = r.me();
            if (!mVideos.removeIf(v -> v.s("id").equals(r.s("id")) && v.s("uid").equals(me.s("id")))) throw fail("视频不存在");
            mWall.removeIf(w -> w.s("types").equals("2") && w.s("pid").equals(r.s("id")));
            return new Msg(null, "删除成功");
        });
        on("video/buy_video", r -> {
            Row me = r.me();
            Row v = video(r.s("id"));
            if (!needBuy(v, me)) throw fail(v.s("uid").equals(me.s("id")) || "1".equals(v.s("is_secret")) ? "已购买" : "该视频无需购买");
            long price = v.l("secret_price");
            if (me.l("bean") < price) throw fail("蜜豆不足，请先充值");
            Row owner = mUsers.get(v.s("uid"));
            ledger(me, "bean", -price, "购买视频", owner.s("id"));
            me.add("spent", price);
            ledger(owner, "ticket", price, "视频被购买", me.s("id"));
            owner.add("earned", price);
            mBought.add(me.s("id") + ">" + v.s("id"));
            return new Msg(videoRow(v, me), "购买成功");
        });
        on("video/get_index_video", r -> {
            for (Row v : newest(mVideos)) if (!"1".equals(v.s("is_secret"))) return new Row("video_url", v.s("video_url"), "pic_url", v.s("cover"));
            return new Row("video_url", "", "pic_url", "");
        });
    }

    // ---------------------------------------------------------------- money

    private Row moneyInfo(Row u) {
        String uid = u.s("id");
        long profit = mProfits.stream().filter(p -> p.s("uid").equals(uid)).mapToLong(p -> p.l("profit_balance")).sum();
        long withdrawn = mWithdraws.stream().filter(w -> w.s("uid").equals(uid) && w.s("types").equals("1")).mapToLong(w -> w.l("amount")).sum();
        int yuan = rule("ticket_per_yuan");
        return new Row("bean_balance", u.s("bean"), "ticket_balance", u.s("ticket"), "can_get_ticket", u.s("ticket"),
                "balance", u.s("ticket"), "can_get_amount", u.l("ticket") / yuan, "account", u.s("account"), "name", u.s("account_name"),
                "phone", u.s("account_phone"), "rules", js(mCat.getAsJsonObject("share"), "rules"),
                "total_profit_balance", profit, "total_balance", u.l("ticket") / yuan,
                "invite_people", filter(new ArrayList<>(mUsers.values()), x -> x.s("invite_id").equals(uid)).size(),
                "withdraw_money", withdrawn / yuan, "withdraw_balance", withdrawn);
    }

    private List<Row> ledgerOf(Row u, String kind) {
        return newest(filter(mLedger, x -> x.s("uid").equals(u.s("id")) && x.s("kind").equals(kind)));
    }

    /** Beans from `from` for a gift, a call minute or a video; the receiver's tickets grow by the same amount. */
    private void pay(Row from, Row to, long amount, String what) {
        ledger(from, "bean", -amount, what, to.s("id"));
        from.add("spent", amount);
        ledger(to, "ticket", amount, what + "收入", from.s("id"));
        to.add("earned", amount);
    }

    private void money() {
        on("trade/get_member_buyinfo", r -> {
            Row me = r.me();
            Row o = new Row("bean_balance", me.s("bean"));
            o.put("list", cat("packages"));
            return o;
        });
        on("trade/buy_bean", r -> {
            Row me = r.me();
            JsonObject pkg = cat("packages").stream().filter(p -> js(p, "id").equals(r.s("id"))).findFirst().orElseThrow(() -> fail("请选择充值套餐"));
            String pay = r.s("pay_type");
            if (!pay.equals("1") && !pay.equals("2")) throw fail("请选择支付方式");
            String no = id();
            // The order stays unpaid: no payment channel exists here, so no beans are credited.
            mOrders.add(new Row("id", no, "uid", me.s("id"), "package", js(pkg, "id"), "amount", js(pkg, "amount"), "pay_type", pay,
                    "status", "0", "create_time", fmt(now())));
            String nonce = StubServer.md5(no + now()).substring(0, 16), ts = String.valueOf(now() / 1000);
            return new Row("order_id", no, "app_id", "", "partner", "stub-partner", "prepayid", "stub-prepay-" + no, "noncestr", nonce,
                    "timestamp", ts, "sign", StubServer.md5(no + nonce + ts), "ali_sign", "out_trade_no=" + no + "&total_amount=" + js(pkg, "amount"));
        });
        on("trade/get_money_info", r -> moneyInfo(r.me()));
        on("trade/get_bean_list", r -> page(r, ledgerOf(r.me(), "bean")));
        on("trade/get_ticket_list", r -> page(r, ledgerOf(r.me(), "ticket")));
        on("user/get_list_bean", r -> {
            List<Row> l = new ArrayList<>();
            for (Row x : ledgerOf(r.me(), "bean")) {
                Row o = new Row();
                o.putAll(x);
                Row other = mUsers.get(x.s("to_user_id"));
                if (other != null) o.set("head_img", other.s("head_img")).set("nickname", other.s("nickname"));
                l.add(o);
            }
            return page(r, l);
        });
        on("trade/update_account", r -> {
            Row me = r.me();
            if (r.s("account").isEmpty() || r.s("name").isEmpty()) throw fail("请填写账号和姓名");
            checkCode(r.s("phone"), "2", r.s("code"));
            me.set("account", r.s("account")).set("account_name", r.s("name")).set("account_phone", r.s("phone"));
            return new Msg(null, "提交成功");
        });
        on("trade/do_withdraw", r -> {
            Row me = r.me();
            long amount = r.l("amount");
            if (amount <= 0) throw fail("请输入正确的数量");
            if (amount > me.l("ticket")) throw fail("可提现余额不足");
            Row w = new Row("id", id(), "uid", me.s("id"), "types", r.s("types"), "amount", amount, "create_time", fmt(now()));
            if ("1".equals(r.s("types"))) {
                if (me.s("account").isEmpty()) throw fail("请先绑定提现账号");
                if (amount < rule("min_withdraw")) throw fail("最低提现" + rule("min_withdraw"));
                ledger(me, "ticket", -amount, "提现", "");
                w.set("title", "提现到 " + me.s("account")).set("status_str", "审核中").set("color", "#FF9500");
            } else if ("2".equals(r.s("types"))) {
                ledger(me, "ticket", -amount, "兑换蜜豆", "");
                ledger(me, "bean", amount, "收益兑换", "");
                w.set("title", "兑换蜜豆").set("status_str", "已到账").set("color", "#4CD964");
            } else {
                throw fail("类型错误");
            }
            mWithdraws.add(w);
            return new Msg(null, "申请提现成功");
        });
        on("trade/get_withdraw_list", r -> {
            Row me = r.me();
            return page(r, newest(filter(mWithdraws, w -> w.s("uid").equals(me.s("id")))));
        });
        on("trade/get_profit_list", r -> {
            Row me = r.me();
            List<Row> l = new ArrayList<>();
            for (Row x : ledgerOf(me, "ticket")) {
                if (!x.s("type").equals("1")) continue;
                Row other = mUsers.get(x.s("to_user_id"));
                l.add(new Row("title", x.s("title"), "nickname", other == null ? "" : other.s("nickname"), "head_img", other == null ? "" : other.s("head_img"),
                        "profit_balance", x.s("nums"), "amount", x.s("amount"), "create_time", x.s("create_time")));
            }
            return page(r, l);
        });
        on("trade/get_profit_balance_list", r -> {
            Row me = r.me();
            return page(r, newest(filter(mProfits, p -> p.s("uid").equals(me.s("id")))));
        });
        on("signscore/sign_in_info", r -> signInfo(r.me()));
        on("signscore/do_sign_in", r -> {
            Row me = r.me();
            String today = day(now());
            if (today.equals(me.s("sign_day"))) throw fail("今日已签到");
            long days = day(now() - 86400000L).equals(me.s("sign_day")) ? me.l("sign_total") % 7 + 1 : 1;
            JsonArray sc = mCat.getAsJsonObject("rules").getAsJsonArray("sign_score");
            long score = sc.get((int) days - 1).getAsLong();
            me.set("sign_day", today).set("sign_total", days).add("score", score);
            progress(me, "sign");
            return new Msg(signInfo(me), "签到成功，积分+" + score);
        });
        on("signscore/task", r -> {
            Row me = r.me();
            List<Row> l = new ArrayList<>();
            for (JsonObject t : cat("tasks")) {
                Row o = new Row("name", js(t, "name"), "describe", js(t, "describe"), "img", js(t, "img"));
                o.put("task_type", t.get("task_type").getAsInt());
                o.put("score", t.get("score").getAsInt());
                o.put("count", t.get("count").getAsInt());
                o.put("num", Math.min(t.get("count").getAsInt(), mTask.getOrDefault(me.s("id") + "|" + day(now()) + "|" + js(t, "event"), 0)));
                o.put("is_complete", taskState(me, t));
                l.add(o);
            }
            return l;
        });
        on("signscore/do_task", r -> {
            Row me = r.me();
            JsonObject t = task(r.s("task_type"));
            int st = taskState(me, t);
            if (st == 0) throw fail("任务未完成");
            if (st == 2) throw fail("奖励已领取");
            mTask.put(me.s("id") + "|" + day(now()) + "|#" + js(t, "task_type"), 1);
            me.add("score", t.get("score").getAsLong());
            Map<String, Integer> o = new LinkedHashMap<>();
            o.put("user_total_score", (int) me.l("score"));
            o.put("task_status", 2);
            return new Msg(o, "领取成功");
        });
        on("signscore/to_points", r -> {
            Row me = r.me();
            long pts = r.l("user_total_score"), rate = rule("points_per_bean");
            if (pts <= 0 || pts > me.l("score")) throw fail("积分不足");
            long beans = pts / rate;
            if (beans < 1) throw fail("至少" + rate + "积分才能兑换");
            me.add("score", -beans * rate);
            ledger(me, "bean", beans, "积分兑换", "");
            mExchanges.add(new Row("uid", me.s("id"), "bean_balance", beans, "score", beans * rate, "update_time", fmt(now())));
            Row o = new Row("score", String.valueOf(beans * rate));
            o.put("bean_balance", beans);
            return new Msg(o, "兑换成功");
        });
        on("signscore/points_list", r -> {
            Row me = r.me();
            return newest(filter(mExchanges, x -> x.s("uid").equals(me.s("id"))));
        });
        on("signscore/watch", r -> {
            Row me = r.me();
            String ev = "1".equals(r.s("type")) ? "chat" : "2".equals(r.s("type")) ? "room" : null;
            if (ev == null) throw fail("类型错误");
            if (!"1".equals(r.s("is_complete"))) return new Msg(null, "继续观看可获得积分");
            progress(me, ev);
            return new Msg(null, "观看任务完成，去积分中心领取奖励");
        });
        on("signscore/watch_viode_list", r -> {
            progress(r.me(), "video");
            return new Msg(null, "浏览视频任务完成");
        });
        on("gift/get_list", r -> {
            // The gifts the user received (the gift ark): one row per gift, with the count.
            r.me();
            Map<String, Row> got = new LinkedHashMap<>();
            for (Row g : mGifts) {
                if (!g.s("to").equals(r.s("user_id"))) continue;
                got.computeIfAbsent(g.s("gift_id"), k -> new Row("id", k, "gift_name", g.s("gift_name"), "pic_url", js(gift(k), "pic_url"), "num", 0))
                        .add("num", g.l("num"));
            }
            Row o = new Row();
            o.put("datalist", new ArrayList<>(got.values()));
            return o;
        });
        on("gift/get_list_buy", r -> giftList(r.me()));
        on("gift/send_gift", r -> {
            Row me = r.me();
            JsonObject g = gift(r.s("id"));
            long num = r.l("num");
            if (num <= 0 || num > 9999) throw fail("请输入赠送数量");
            List<Row> to = new ArrayList<>();
            for (String t : r.s("to_user_id").split(";")) {
                if (t.trim().isEmpty()) continue;
                Row u = mUsers.get(t.trim());
                if (u == null) throw fail("用户不存在");
                if (u == me) throw fail("不能给自己送礼物");
                to.add(u);
            }
            if (to.isEmpty()) throw fail("请选择赠送对象");
            long each = g.get("price").getAsLong() * num;
            if (me.l("bean") < each * to.size()) throw fail("蜜豆不足，请先充值");
            for (Row u : to) {
                pay(me, u, each, "赠送" + js(g, "gift_name"));
                mGifts.add(new Row("from", me.s("id"), "to", u.s("id"), "gift_id", js(g, "id"), "gift_name", js(g, "gift_name"), "num", num,
                        "total", each, "types", r.s("types"), "type", r.s("type"), "event_id", r.s("event_id"), "time", now()));
                giftPush(me, u, g, num, r.s("types"), r.s("event_id"));
            }
            return new Msg(new Row("bean_balance", me.s("bean")), "赠送成功");
        });
        on("gift/get_list_rank", r -> {
            r.me();
            String ev = r.s("event_id"), to = r.s("to_user_id"), types = r.s("types");
            return page(r, ranking(g -> (ev.isEmpty() || g.s("event_id").equals(ev)) && (to.isEmpty() || g.s("to").equals(to))
                    && (types.isEmpty() || g.s("types").equals(types)), "from"));
        });
        on("count/get_list", r -> {
            r.me();
            String to = r.s("to_user_id");
            return page(r, ranking(period(r.s("type")).and(g -> to.isEmpty() || g.s("to").equals(to)), "from"));
        });
        on("count/get_list_profit", r -> {
            r.me();
            return page(r, ranking(period(r.s("type")), "to"));
        });
    }

    /**
     * The push that shows a gift (PushMessageReceiver): rtype 2 for a party room (types 4) to everyone,
     * as each room screen keeps only its own show's gifts (video_id); rtype 3 for a gift in a video chat
     * (event_id is the call) to both sides, as the sender's chat screen does not show its own gift;
     * otherwise rtype 1, the home banner alone, to the receiver (the code names no wider audience).
     */
    private void giftPush(Row me, Row to, JsonObject g, long num, String types, String ev) {
        Row p = new Row("rtype", "1", "head_pic", me.s("head_img"), "nickname", me.s("nickname"),
                "title", "送给" + to.s("nickname") + " " + num + "个" + js(g, "gift_name"));
        boolean chat = mCalls.stream().anyMatch(c -> c.s("id").equals(ev) && (c.s("from").equals(to.s("id")) || c.s("to").equals(to.s("id"))));
        if (!chat && !"4".equals(types)) {
            push(to, p);
            return;
        }
        p.set("video_id", ev).set("get_nickname", to.s("nickname")).set("gift_name", js(g, "gift_name")).set("num", num)
                .set("pic_url", js(g, "pic_url")).set("flash_url", js(g, "flash_url"));
        if ("4".equals(types)) {
            push(null, p.set("rtype", "2").set("user_id", me.s("id")));
        } else {
            push(me, p.set("rtype", "3"));
            push(to, p);
        }
    }

    private Row signInfo(Row me) {
        String today = day(now());
        boolean signed = today.equals(me.s("sign_day"));
        boolean streak = signed || day(now() - 86400000L).equals(me.s("sign_day"));
        Row o = new Row("user_id", me.s("id"));
        o.put("total_day", streak ? me.l("sign_total") : 0);
        o.put("is_sign_in", signed ? 1 : 0);
        o.put("bean_balance", me.l("bean"));
        o.put("user_total_score", me.l("score"));
        return o;
    }

    private Row giftList(Row me) {
        Row o = new Row("bean_balance", me.s("bean"));
        o.put("datalist", cat("gifts"));
        return o;
    }

    // ---------------------------------------------------------------- calls and bookings

    /** VideoChatEntity with its own code: 0 go on, 3 refused, 4 offer a booking, 5 recharge, 6 continue or recharge. */
    private Object dial(Req r, boolean insist) {
        Row me = r.me(), to = r.user("to_user_id");
        String type = "1".equals(r.s("call_type")) ? "1" : "2";
        Row anchor = anchor(to) ? to : anchor(me) ? me : null;
        if (to == me) return chat("3", "不能呼叫自己", null);
        for (Row c : mCalls) if (c.s("from").equals(me.s("id")) && "0".equals(c.s("status"))) c.set("status", "2");
        if (anchor == null) return chat("3", "对方不是主播", null);
        if (blackOf(to.s("id"), me.s("id")) != null) return chat("3", "对方已将你拉黑", null);
        if (blackOf(me.s("id"), to.s("id")) != null) return chat("3", "你已将对方拉黑", null);
        if (activeCall(me.s("id")) != null) return chat("3", "你正在通话中", null);
        if (activeCall(to.s("id")) != null) return chat("3", "对方正忙，请稍后再试", null);
        if (status(to) == 1 || "1".equals(to.s("disturb")) || !"1".equals(to.s("1".equals(type) ? "allow_voice" : "allow_video"))) {
            return chat(anchor == to ? "4" : "3", "对方暂时无法接听", null);
        }
        Row payer = anchor == to ? me : to;
        long price = anchor.l("1".equals(type) ? "audio_price" : "video_price");
        if (payer == me && price > 0 && me.l("bean") < price) return chat("5", "蜜豆不足，请先充值", null);
        if (payer == me && price > 0 && !insist && me.l("bean") < price * rule("warn_minutes")) {
            return chat("6", "余额仅够通话" + me.l("bean") / price + "分钟", null);
        }
        Row c = new Row("id", id(), "from", me.s("id"), "to", to.s("id"), "payer", payer.s("id"), "payee", anchor.s("id"), "call_type", type,
                "price", price, "status", "0", "time", now(), "connect", 0, "billed", 0, "amount", 0, "call_time", 0);
        mCalls.add(c);
        // rtype 4 rings the callee: CallActivity with the caller's name and avatar.
        push(to, new Row("rtype", "4", "id", c.s("id"), "user_id", me.s("id"), "nickname", me.s("nickname"), "head_pic", me.s("head_img")));
        return chat("0", "呼叫中", c.s("id"));
    }

    private static Row chat(String code, String msg, String id) {
        return new Row("code", code, "message", msg, "id", id == null ? "" : id);
    }

    private Row callOf(Req r, String k) {
        Row me = r.me();
        for (Row c : mCalls) {
            if (c.s("id").equals(r.s(k)) && (c.s("from").equals(me.s("id")) || c.s("to").equals(me.s("id")))) return c;
        }
        throw fail("通话不存在");
    }

    /** Charges every started minute since the call connected; false when the payer runs out. */
    private boolean bill(Row c) {
        if (!"1".equals(c.s("status"))) return true;
        c.set("beat", now());
        Row payer = mUsers.get(c.s("payer")), payee = mUsers.get(c.s("payee"));
        long minutes = (now() - c.l("connect")) / 60000 + 1, price = c.l("price");
        while (c.l("billed") < minutes) {
            if (payer.l("bean") < price) return false;
            if (price > 0) pay(payer, payee, price, "视频通话");
            c.add("billed", 1).add("amount", price);
        }
        return true;
    }

    private Object money(Row c) {
        Row payer = mUsers.get(c.s("payer"));
        long price = c.l("price"), left = price == 0 ? 999 : payer.l("bean") / price;
        Row o = new Row("id", c.s("id"), "code", "0", "message", "ok");
        o.put("is_money", left < 1 ? 1 : 0);
        o.put("more_time", left);
        return o;
    }

    private void end(Row c, long seconds) {
        if (!"2".equals(c.s("status"))) {
            if ("1".equals(c.s("status"))) bill(c);
            c.set("status", "2").set("call_time", Math.max(0, seconds)).set("end", now());
        }
    }

    private void calls() {
        on("call/send_call", r -> dial(r, false));
        on("call/continue_call", r -> dial(r, true));
        on("call/connect_call", r -> {
            Row c = callOf(r, "id");
            if ("2".equals(c.s("status"))) throw fail("通话已结束");
            if ("0".equals(c.s("status"))) {
                c.set("status", "1").set("connect", now());
                for (Row a : mAppoints) {
                    if (a.s("status").equals("1") && (a.s("from") + a.s("to")).equals(c.s("payer") + c.s("payee"))) a.set("status", "0").set("status_str", "已赴约");
                }
            }
            if (!bill(c)) {
                end(c, 0);
                throw fail("蜜豆不足，通话结束");
            }
            return money(c);
        });
        on("call/dec_balance_by_call", r -> {
            Row c = callOf(r, "call_id");
            if ("2".equals(c.s("status"))) throw fail("通话已结束");
            if (!bill(c)) {
                end(c, (now() - c.l("connect")) / 1000);
                throw fail("蜜豆不足，通话结束");
            }
            return money(c);
        });
        on("call/over_call", r -> {
            Row c = callOf(r, "id");
            end(c, r.l("call_time"));
            Row o = new Row("id", c.s("id"), "code", "0", "message", "ok");
            o.put("trade_data", new Row("nums", c.l("call_time") / 60 + "分" + c.l("call_time") % 60 + "秒", "amount", c.s("amount")));
            return o;
        });
        on("user/get_list_call", r -> {
            Row me = r.me();
            List<Row> l = new ArrayList<>();
            for (Row c : newest(mCalls)) {
                boolean out = c.s("from").equals(me.s("id"));
                if (!out && !c.s("to").equals(me.s("id"))) continue;
                Row o = brief(mUsers.get(out ? c.s("to") : c.s("from")));
                o.set("id", c.s("id")).set("to_user_id", out ? c.s("to") : c.s("from")).set("call_type", c.s("call_type"))
                        .set("call_time", c.s("call_time")).set("amount", c.s("amount")).set("create_time", fmt(c.l("time")))
                        .set("title", out ? "呼出" : "呼入").set("status_str", c.l("connect") > 0 ? "已接通" : "未接通");
                l.add(o);
            }
            return page(r, l);
        });
        on("user/appointment_user", r -> {
            Row me = r.me(), to = r.user("to_user_id");
            if (!anchor(to) || to == me) throw fail("只能预约主播");
            if (blackOf(to.s("id"), me.s("id")) != null) throw fail("对方已将你拉黑");
            for (Row a : mAppoints) {
                if (a.s("from").equals(me.s("id")) && a.s("to").equals(to.s("id")) && a.s("status").equals("1")) throw fail("您已预约过TA，请等待主播联系");
            }
            mAppoints.add(new Row("id", id(), "from", me.s("id"), "to", to.s("id"), "status", "1", "status_str", "待赴约", "create_time", fmt(now())));
            return new Msg(new Row("is_like", follows(me.s("id"), to.s("id")) ? "1" : "0"), "已成功预约");
        });
        on("user/get_list_appoint", r -> {
            Row me = r.me();
            List<Row> l = new ArrayList<>();
            for (Row a : newest(mAppoints)) {
                boolean mine = a.s("from").equals(me.s("id"));
                if (!mine && !a.s("to").equals(me.s("id"))) continue;
                if (!r.s("type").isEmpty() && !r.s("type").equals(a.s("status"))) continue;
                Row o = brief(mUsers.get(mine ? a.s("to") : a.s("from")));
                o.set("id", a.s("id")).set("to_user_id", mine ? a.s("to") : a.s("from")).set("status", a.s("status"))
                        .set("status_str", a.s("status_str")).set("create_time", a.s("create_time"));
                l.add(o);
            }
            return page(r, l);
        });
    }

    // ---------------------------------------------------------------- rooms

    private Row room(String showId) {
        for (Row x : mRooms) if (x.s("show_id").equals(showId)) return x;
        throw fail("房间不存在");
    }

    /** PartyEntity keys. */
    private Row party(Row room) {
        Row owner = mUsers.get(room.s("owner"));
        List<String> aud = audience(room);
        Row o = new Row("show_id", room.s("show_id"), "room_id", room.s("owner"), "roomID", room.s("owner"), "types", room.s("types"),
                "title", room.s("title"), "cover", room.s("image_url"), "image_url", room.s("image_url"),
                "playUrl", "@HOST@/live/" + room.s("show_id") + ".flv", "userId", owner.s("id"), "nickname", owner.s("nickname"),
                "avatar", owner.s("head_img"), "total_count", aud.size() + 1, "audienceCount", aud.size(),
                "groupId", "room_" + room.s("owner"), "remarks", owner.s("nickname"));
        List<Row> pushers = new ArrayList<>();
        pushers.add(new Row("userId", owner.s("id"), "userName", owner.s("nickname"), "userAvatar", owner.s("head_img")));
        for (String a : aud) {
            if (pushers.size() < 8) pushers.add(new Row("userId", a, "userName", mUsers.get(a).s("nickname"), "userAvatar", mUsers.get(a).s("head_img")));
        }
        o.put("pushers", pushers);
        return o;
    }

    private void rooms() {
        on("room/create_room", r -> {
            Row me = r.me();
            if (!anchor(me)) throw fail("认证主播才能创建派对");
            if (r.s("title").isEmpty()) throw fail("请输入派对标题");
            for (Row x : new ArrayList<>(mRooms)) {
                if (x.s("owner").equals(me.s("id"))) {
                    mRooms.remove(x);
                    mAudience.remove(x.s("show_id"));
                }
            }
            for (Set<String> a : mAudience.values()) a.remove(me.s("id"));
            Row room = new Row("show_id", id(), "owner", me.s("id"), "title", r.s("title"), "types", "1".equals(r.s("types")) ? "1" : "2",
                    "image_url", r.s("image_url").isEmpty() ? me.s("head_img") : r.s("image_url"), "tips", "欢迎来到" + me.s("nickname") + "的派对，文明发言",
                    "time", now());
            mRooms.add(room);
            return new Msg(party(room), "创建成功");
        });
        on("room/get_list", r -> {
            r.me();
            return page(r, liveRooms().stream().map(this::party).collect(Collectors.toList()));
        });
        on("room/join_room", r -> {
            Row me = r.me(), room = room(r.s("show_id"));
            for (Set<String> a : mAudience.values()) a.remove(me.s("id"));
            if (!room.s("owner").equals(me.s("id"))) mAudience.computeIfAbsent(room.s("show_id"), k -> new LinkedHashSet<>()).add(me.s("id"));
            return new Msg(party(room), "加入成功");
        });
        on("room/get_audiences_list", r -> {
            r.me();
            Row room = room(r.s("show_id"));
            List<Row> l = new ArrayList<>();
            for (String a : audience(room)) {
                Row u = mUsers.get(a);
                if (r.s("types").isEmpty() || ("1".equals(r.s("types")) == anchor(u))) l.add(brief(u));
            }
            return page(r, l);
        });
        on("room/get_contribute_list", r -> {
            r.me();
            String show = r.s("show_id"), t = r.s("types");
            Predicate<Row> p = "1".equals(t) ? g -> g.s("types").equals("4") && g.s("event_id").equals(show)
                    : "4".equals(t) ? g -> g.s("types").equals("4") : period("2".equals(t) ? "1" : "2").and(g -> g.s("types").equals("4"));
            List<Row> l = ranking(p, "2".equals(r.s("rank_type")) ? "to" : "from");
            for (Row x : l) x.put("rank", x.get("number"));
            return page(r, l);
        });
        on("room/get_person", r -> {
            Row room = r.s("show_id").isEmpty() ? newest(mRooms).stream().filter(x -> x.s("owner").equals(r.s("room_id"))).findFirst()
                    .orElseThrow(() -> fail("房间不存在")) : room(r.s("show_id"));
            String show = room.s("show_id");
            List<Row> l = ranking(g -> g.s("types").equals("4") && g.s("event_id").equals(show), "to");
            List<Row> d = new ArrayList<>();
            d.add(new Row("to_user_id", room.s("owner"), "total_amount", 0));
            for (Row x : l) {
                if (x.s("user_id").equals(room.s("owner"))) d.get(0).set("total_amount", x.s("total_price"));
                else d.add(new Row("to_user_id", x.s("user_id"), "total_amount", x.s("total_price")));
            }
            Row o = new Row("tips", room.s("tips"), "show_id", show, "room_id", room.s("owner"), "person", audience(room).size() + 1);
            o.put("datalist", d);
            return o;
        });
    }
}
