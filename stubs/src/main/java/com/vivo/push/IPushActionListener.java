// Stand-in for the vivo push SDK (not served here): result of a push switch call.
package com.vivo.push;

public interface IPushActionListener {
    /** 0 when done; 101 when this device does not support vivo push. */
    void onStateChanged(int state);
}
