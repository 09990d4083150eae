// Stand-in for the Tencent IM SDK (not served here): login state changes forced by the service.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
