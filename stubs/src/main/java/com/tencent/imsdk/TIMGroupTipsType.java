// Stand-in for the Tencent IM SDK (not served here): kinds of group tip.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join,
    Quit
}
