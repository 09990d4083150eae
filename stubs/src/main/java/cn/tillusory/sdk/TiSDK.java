// Stand-in for the Tillusory TiSDK beauty SDK (not served here): SDK start-up with its licence key.
package cn.tillusory.sdk;

import android.content.Context;

public class TiSDK {
    private static String sKey;

    public static void init(String key, Context context) {
        sKey = key;
    }

    public static boolean isInitialized() {
        return sKey != null && !sKey.isEmpty();
    }
}
