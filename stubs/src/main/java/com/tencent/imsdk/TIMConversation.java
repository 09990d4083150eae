// Stand-in for the Tencent IM SDK (not served here): a C2C or group conversation of the login user.
// Sending routes the message through the in-process service (IMStandIn) to the other side.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType mType;
    private final String mPeer;
    final List<TIMMessage> mHistory = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        mType = type;
        mPeer = peer;
    }

    public TIMConversationType getType() {
        return mType;
    }

    public String getPeer() {
        return mPeer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final String self = TIMManager.getInstance().getLoginUser();
        int code = 0;
        String desc = "";
        if (self.isEmpty()) {
            code = 6014;
            desc = "not logged in";
        } else if (msg == null || msg.getElementCount() == 0 || mPeer == null || mPeer.isEmpty()) {
            code = 6017;
            desc = "invalid parameters";
        } else if (mType == TIMConversationType.Group) {
            IMStandIn.Group group = IMStandIn.sGroups.get(mPeer);
            if (group == null) {
                code = 10010;
                desc = "group not found: " + mPeer;
            } else if (!group.members.contains(self)) {
                code = 10007;
                desc = "not a member of group " + mPeer;
            }
        }
        if (code != 0) {
            IMStandIn.fail(callback, code, desc);
            return;
        }
        msg.stamp(self);
        msg.mSelf = true;
        msg.mConversation = this;
        mHistory.add(msg);
        IMStandIn.route(self, mType, mPeer, msg);
        IMStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }
        });
    }

    /** Local history older than lastMsg (all when null), newest first, at most count. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback) {
        // Only history held in this process is read, and conversations are dropped when the login
        // user changes; the real SDK's getMessage also pulls roaming history from the IM server
        // and leaves the local store to getLocalMessage.
        int end = lastMsg == null ? mHistory.size() : mHistory.indexOf(lastMsg);
        if (end < 0) {
            end = mHistory.size();
        }
        final List<TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(mHistory.get(i));
        }
        IMStandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
