// Stand-in for the Tencent IM SDK (not served here): login, conversations, message listeners and
// the offline push token of this device's IM user. The service side lives in IMStandIn.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager sInstance = new TIMManager();

    private String mLoginUser = "";
    private TIMUserConfig mUserConfig;
    private final List<TIMMessageListener> mMessageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> mConversations = new HashMap<>();

    public static TIMManager getInstance() {
        return sInstance;
    }

    public void setUserConfig(TIMUserConfig config) {
        mUserConfig = config;
    }

    /**
     * Any non-empty userSig is accepted here without a server check, whereas the real SDK verifies
     * the userSig with the IM server and reports an error for an invalid or expired one.
     */
    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            IMStandIn.fail(callback, 70003, "invalid identifier or userSig");
            return;
        }
        if (!identifier.equals(mLoginUser)) {
            mConversations.clear();
        }
        mLoginUser = identifier;
        IMStandIn.profileOf(identifier);
        IMStandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
                IMStandIn.flushMailbox(identifier);
            }
        });
    }

    public void logout(TIMCallBack callback) {
        boolean wasIn = !mLoginUser.isEmpty();
        mLoginUser = "";
        mConversations.clear();
        if (wasIn) {
            IMStandIn.ok(callback);
        } else {
            IMStandIn.fail(callback, 6014, "not logged in");
        }
    }

    /** The logged-in identifier, or "" when nobody is logged in. */
    public String getLoginUser() {
        return mLoginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = mConversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            mConversations.put(key, conversation);
        }
        return conversation;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !mMessageListeners.contains(listener)) {
            mMessageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        mMessageListeners.remove(listener);
    }

    /** Keeps the vendor push token the service would push offline messages to. */
    public void setOfflinePushToken(String token, TIMCallBack callback) {
        // The token is ignored here and success is reported at once; the real SDK uploads it to
        // the IM server so offline messages can be pushed to the device.
        IMStandIn.ok(callback);
    }

    void forceOffline() {
        if (mLoginUser.isEmpty()) {
            return;
        }
        mLoginUser = "";
        mConversations.clear();
        IMStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (mUserConfig != null && mUserConfig.getUserStatusListener() != null) {
                    mUserConfig.getUserStatusListener().onForceOffline();
                }
            }
        });
    }

    /** A message reached the login user: store it in its conversation and tell the listeners. */
    void receive(TIMConversationType type, String peer, final TIMMessage msg) {
        TIMConversation conversation = getConversation(type, peer);
        msg.mConversation = conversation;
        conversation.mHistory.add(msg);
        IMStandIn.post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessage> list = Collections.unmodifiableList(new ArrayList<>(Collections.singletonList(msg)));
                for (TIMMessageListener listener : mMessageListeners) {
                    if (listener.onNewMessages(list)) {
                        break;
                    }
                }
            }
        });
    }

    void reset() {
        mLoginUser = "";
        mConversations.clear();
        mMessageListeners.clear();
    }
}
