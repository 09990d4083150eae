// Stand-in for Umeng analytics (not served here): records the events and page sessions the app
// reports, for a run to read (UmengStandIn); nothing is uploaded.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.UmengStandIn;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        UmengStandIn.recordEvent(eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        UmengStandIn.recordEvent(eventId, map);
    }

    public static void onResume(Context context) {
        UmengStandIn.recordSession(context, true);
    }

    public static void onPause(Context context) {
        UmengStandIn.recordSession(context, false);
    }
}
