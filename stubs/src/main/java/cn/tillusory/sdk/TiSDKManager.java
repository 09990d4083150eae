// Stand-in for the Tillusory TiSDK beauty SDK (not served here): the beauty settings a renderer
// would apply. Plain: it keeps the levels (0..100) set through the panel or the app; no frames are
// processed here.
package cn.tillusory.sdk;

public class TiSDKManager {
    private static final TiSDKManager sInstance = new TiSDKManager();
    private int mSkinWhitening = 50;
    private int mSkinBlemishRemoval = 50;

    public static TiSDKManager getInstance() {
        return sInstance;
    }

    public int getSkinWhitening() {
        return mSkinWhitening;
    }

    public void setSkinWhitening(int level) {
        mSkinWhitening = Math.max(0, Math.min(100, level));
    }

    public int getSkinBlemishRemoval() {
        return mSkinBlemishRemoval;
    }

    public void setSkinBlemishRemoval(int level) {
        mSkinBlemishRemoval = Math.max(0, Math.min(100, level));
    }
}
