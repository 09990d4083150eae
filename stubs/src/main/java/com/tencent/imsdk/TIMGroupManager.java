// Stand-in for the Tencent IM SDK (not served here): create, join, quit and dismiss groups of the
// in-process service (IMStandIn), as the login user.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager sInstance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return sInstance;
    }

    public static class CreateGroupParam {
        final String mType;
        final String mName;
        String mGroupId;

        /** type: "Private", "Public", "ChatRoom" or "AVChatRoom". */
        public CreateGroupParam(String type, String name) {
            mType = type;
            mName = name;
        }

        public CreateGroupParam setGroupId(String groupId) {
            mGroupId = groupId;
            return this;
        }
    }

    public void createGroup(CreateGroupParam param, final TIMValueCallBack<String> callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            fail(callback, 6014, "not logged in");
            return;
        }
        synchronized (IMStandIn.class) {
            if (param.mGroupId != null && !param.mGroupId.isEmpty() && IMStandIn.sGroups.containsKey(param.mGroupId)) {
                fail(callback, 10025, "group id already in use");
                return;
            }
            final String id = IMStandIn.createGroup(self, param.mGroupId, param.mType, param.mName);
            IMStandIn.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(id);
                }
            });
        }
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            fail(callback, 6014, "not logged in");
        } else if (IMStandIn.getGroupMembers(groupId) == null) {
            fail(callback, 10010, "group not found: " + groupId);
        } else if (!IMStandIn.joinGroup(self, groupId)) {
            fail(callback, 10013, "already a member of " + groupId);
        } else {
            ok(callback);
        }
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            fail(callback, 6014, "not logged in");
        } else if (IMStandIn.getGroupMembers(groupId) == null) {
            fail(callback, 10010, "group not found: " + groupId);
        } else if (!IMStandIn.quitGroup(self, groupId)) {
            fail(callback, 10007, "not a member of " + groupId);
        } else {
            ok(callback);
        }
    }

    /** Dismisses a group; only its owner may. */
    public void deleteGroup(String groupId, TIMCallBack callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            fail(callback, 6014, "not logged in");
        } else if (IMStandIn.getGroupMembers(groupId) == null) {
            fail(callback, 10010, "group not found: " + groupId);
        } else if (!IMStandIn.deleteGroup(self, groupId)) {
            fail(callback, 10007, "only the owner may dismiss " + groupId);
        } else {
            ok(callback);
        }
    }

    public void getGroupMembers(String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        List<String> members = IMStandIn.getGroupMembers(groupId);
        if (members == null) {
            fail(callback, 10010, "group not found: " + groupId);
            return;
        }
        final List<TIMGroupMemberInfo> result = new ArrayList<>();
        for (String member : members) {
            result.add(new TIMGroupMemberInfo(member));
        }
        IMStandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static void ok(final TIMCallBack callback) {
        IMStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private static void fail(final Object callback, final int code, final String desc) {
        IMStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (callback instanceof TIMCallBack) {
                    ((TIMCallBack) callback).onError(code, desc);
                } else if (callback instanceof TIMValueCallBack) {
                    ((TIMValueCallBack<?>) callback).onError(code, desc);
                }
            }
        });
    }
}
