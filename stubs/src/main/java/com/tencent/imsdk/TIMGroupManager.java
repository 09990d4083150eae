// Stand-in for the Tencent IM SDK (not served here): create, join, quit and dismiss groups of the
// in-process service (IMStandIn), as the login user; list groups of a type and read or set a
// group's custom fields (live rooms keep their pushers and custom info there).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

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
            IMStandIn.fail(callback, 6014, "not logged in");
            return;
        }
        synchronized (IMStandIn.class) {
            if (param.mGroupId != null && !param.mGroupId.isEmpty() && IMStandIn.sGroups.containsKey(param.mGroupId)) {
                IMStandIn.fail(callback, 10025, "group id already in use");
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
        act(groupId, callback, IMStandIn::joinGroup, 10013, "already a member of " + groupId);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        act(groupId, callback, IMStandIn::quitGroup, 10007, "not a member of " + groupId);
    }

    /** Dismisses a group; only its owner may. */
    public void deleteGroup(String groupId, TIMCallBack callback) {
        act(groupId, callback, IMStandIn::deleteGroup, 10007, "only the owner may dismiss " + groupId);
    }

    /** Fails when not logged in, when the group does not exist or when action(self, group) refuses. */
    private void act(String groupId, TIMCallBack callback, BiPredicate<String, String> action, int code, String refusal) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            IMStandIn.fail(callback, 6014, "not logged in");
        } else if (IMStandIn.getGroupMembers(groupId) == null) {
            IMStandIn.fail(callback, 10010, "group not found: " + groupId);
        } else if (!action.test(self, groupId)) {
            IMStandIn.fail(callback, code, refusal);
        } else {
            IMStandIn.ok(callback);
        }
    }

    /** Profiles of every group of a type the service holds, oldest first (the public room list). */
    public void getGroupList(String type, final TIMValueCallBack<List<TIMGroupDetailInfo>> callback) {
        final List<TIMGroupDetailInfo> result = new ArrayList<>();
        synchronized (IMStandIn.class) {
            for (IMStandIn.Group group : IMStandIn.sGroups.values()) {
                if (type.equals(group.type)) {
                    result.add(detail(group));
                }
            }
        }
        IMStandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public void getGroupDetailInfo(String groupId, final TIMValueCallBack<TIMGroupDetailInfo> callback) {
        final TIMGroupDetailInfo info;
        synchronized (IMStandIn.class) {
            IMStandIn.Group group = IMStandIn.sGroups.get(groupId);
            info = group == null ? null : detail(group);
        }
        if (info == null) {
            IMStandIn.fail(callback, 10010, "group not found: " + groupId);
            return;
        }
        IMStandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(info);
            }
        });
    }

    /** Sets custom fields of a group the login user is in; a null value deletes the field. */
    public void modifyGroupCustom(String groupId, Map<String, String> custom, TIMCallBack callback) {
        String self = TIMManager.getInstance().getLoginUser();
        synchronized (IMStandIn.class) {
            IMStandIn.Group group = IMStandIn.sGroups.get(groupId);
            if (self.isEmpty()) {
                IMStandIn.fail(callback, 6014, "not logged in");
            } else if (group == null) {
                IMStandIn.fail(callback, 10010, "group not found: " + groupId);
            } else if (!group.members.contains(self)) {
                IMStandIn.fail(callback, 10007, "not a member of " + groupId);
            } else {
                for (Map.Entry<String, String> entry : custom.entrySet()) {
                    if (entry.getValue() == null) {
                        group.custom.remove(entry.getKey());
                    } else {
                        group.custom.put(entry.getKey(), entry.getValue());
                    }
                }
                IMStandIn.ok(callback);
            }
        }
    }

    private static TIMGroupDetailInfo detail(IMStandIn.Group group) {
        return new TIMGroupDetailInfo(group.id, group.type, group.name, group.owner, group.members.size(),
                new LinkedHashMap<>(group.custom));
    }
}
