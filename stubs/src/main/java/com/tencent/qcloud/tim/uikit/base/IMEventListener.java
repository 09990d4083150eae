// Stand-in for Tencent TUIKit (not served here): IM events the app can listen to.
package com.tencent.qcloud.tim.uikit.base;

public abstract class IMEventListener {
    /** The same account logged in on another device. */
    public void onForceOffline() {
    }

    public void onDisconnected(int code, String desc) {
    }
}
