// Stand-in for the Umeng services (not reachable here): keeps the analytics events and page
// sessions the app reports, and holds the third-party account a run says has authorised sign-in.
// Hooks for a test run: getEvents, isSessionOpen, authorise, reset.
package com.umeng;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UmengStandIn {
    /** One recorded analytics event. */
    public static class Event {
        public String id;
        public Map<String, String> attributes;
        public long time;
    }

    private static final List<Event> sEvents = new ArrayList<>();
    private static final Map<String, Integer> sOpenSessions = new HashMap<>();
    private static final Map<SHARE_MEDIA, Map<String, String>> sAccounts = new HashMap<>();

    private UmengStandIn() {
    }

    public static synchronized void recordEvent(String id, Map<String, String> attributes) {
        Event event = new Event();
        event.id = id;
        event.attributes = attributes == null ? null : new LinkedHashMap<>(attributes);
        event.time = System.currentTimeMillis();
        sEvents.add(event);
    }

    public static synchronized void recordSession(Context context, boolean resumed) {
        String page = context == null ? "" : context.getClass().getName();
        Integer open = sOpenSessions.get(page);
        int count = (open == null ? 0 : open) + (resumed ? 1 : -1);
        sOpenSessions.put(page, Math.max(0, count));
    }

    public static synchronized Map<String, String> authorisedAccount(SHARE_MEDIA platform) {
        Map<String, String> account = sAccounts.get(platform);
        return account == null ? null : new HashMap<>(account);
    }

    // ---- hooks for a test run ----

    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(sEvents);
    }

    /** True while the page (an Activity class name) has had onResume without a matching onPause. */
    public static synchronized boolean isSessionOpen(String page) {
        Integer open = sOpenSessions.get(page);
        return open != null && open > 0;
    }

    /** The WeChat (or other platform) account that authorised sign-in. */
    public static synchronized void authorise(SHARE_MEDIA platform, String openid, String unionid, String name, String iconurl) {
        Map<String, String> account = new HashMap<>();
        account.put("openid", openid);
        account.put("unionid", unionid);
        account.put("uid", unionid);
        account.put("name", name);
        account.put("iconurl", iconurl);
        sAccounts.put(platform, account);
    }

    public static synchronized void reset() {
        sEvents.clear();
        sOpenSessions.clear();
        sAccounts.clear();
    }
}
