// Stand-in for the Tencent IM SDK (not served here): kinds of message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Text,
    Custom,
    Video,
    GroupTips,
    GroupSystem
}
