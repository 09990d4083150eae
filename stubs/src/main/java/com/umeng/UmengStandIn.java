// Stand-in for the Umeng services (not reachable here): holds the third-party account a run says
// has authorised sign-in. Hooks for a test run: authorise, reset.
package com.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public final class UmengStandIn {
    private static final Map<SHARE_MEDIA, Map<String, String>> sAccounts = new HashMap<>();

    private UmengStandIn() {
    }

    public static synchronized Map<String, String> authorisedAccount(SHARE_MEDIA platform) {
        Map<String, String> account = sAccounts.get(platform);
        return account == null ? null : new HashMap<>(account);
    }

    // ---- hooks for a test run ----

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
        sAccounts.clear();
    }
}
