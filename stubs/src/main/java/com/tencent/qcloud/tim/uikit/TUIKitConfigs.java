// Stand-in for Tencent TUIKit (not served here): the settings handed to TUIKit.init.
package com.tencent.qcloud.tim.uikit;

public class TUIKitConfigs {
    private static final TUIKitConfigs sConfigs = new TUIKitConfigs();

    public static TUIKitConfigs getConfigs() {
        return sConfigs;
    }
}
