// Stand-in for the Tencent IM service (not reachable here): the in-process IM backend behind
// TIMManager (groups, per-user mailboxes, profiles), plus the static hooks through which a test
// run plays the other users: deliver a message from another user, create/join/quit/dismiss groups
// as another user (members get join/quit tips), read what this device sent, force it offline.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IMStandIn {
    static final class Group {
        String id;
        String type;
        String name;
        String owner;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, String> custom = new LinkedHashMap<>();
    }

    static final Map<String, Group> sGroups = new LinkedHashMap<>();
    private static final Map<String, List<Object[]>> sMailboxes = new HashMap<>();
    private static final Map<String, TIMUserProfile> sProfiles = new HashMap<>();
    private static final List<TIMMessage> sSent = new ArrayList<>();
    private static int sNextGroup = 1;

    private IMStandIn() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers callback (null is skipped) with success, on the main thread. */
    static void ok(final TIMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Answers callback (a TIMCallBack or TIMValueCallBack; null is skipped) with an error, on the main thread. */
    static void fail(final Object callback, final int code, final String desc) {
        post(new Runnable() {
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

    static synchronized TIMUserProfile profileOf(String id) {
        TIMUserProfile profile = sProfiles.get(id);
        if (profile == null) {
            profile = new TIMUserProfile(id);
            sProfiles.put(id, profile);
        }
        return profile;
    }

    static synchronized TIMUserProfile knownProfile(String id) {
        return sProfiles.get(id);
    }

    static synchronized String newGroupId() {
        String id;
        do {
            id = "@TGS#" + (sNextGroup++);
        } while (sGroups.containsKey(id));
        return id;
    }

    /** Sends a message from sender to a C2C peer or to the members of a group. */
    static synchronized void route(String sender, TIMConversationType type, String peer, TIMMessage msg) {
        if (TIMManager.getInstance().getLoginUser().equals(sender)) {
            sSent.add(msg);
        }
        if (type == TIMConversationType.C2C) {
            // The recipient sees the conversation under the sender's id.
            deliverTo(peer, type, sender, msg);
        } else if (type == TIMConversationType.Group) {
            Group group = sGroups.get(peer);
            if (group == null) {
                return;
            }
            for (String member : group.members) {
                if (!member.equals(sender)) {
                    deliverTo(member, type, peer, msg);
                }
            }
        }
    }

    private static void deliverTo(String recipient, TIMConversationType type, String peer, TIMMessage msg) {
        TIMMessage copy = msg.copyForRecipient();
        if (recipient.equals(TIMManager.getInstance().getLoginUser())) {
            TIMManager.getInstance().receive(type, peer, copy);
        } else {
            List<Object[]> box = sMailboxes.get(recipient);
            if (box == null) {
                box = new ArrayList<>();
                sMailboxes.put(recipient, box);
            }
            box.add(new Object[]{type, peer, copy});
        }
    }

    /** Hands a user the messages that reached it while it was not logged in on this device. */
    static synchronized void flushMailbox(String user) {
        if (!user.equals(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        List<Object[]> box = sMailboxes.remove(user);
        if (box != null) {
            for (Object[] entry : box) {
                TIMManager.getInstance().receive((TIMConversationType) entry[0], (String) entry[1], (TIMMessage) entry[2]);
            }
        }
    }

    // ---- hooks for a test run ----

    /**
     * Another user sends msg: C2C to the user "to", or to the group "to". Returns false when the
     * service would refuse it (a group that does not exist or that the sender is not in).
     */
    public static synchronized boolean deliver(String from, TIMConversationType type, String to, TIMMessage msg) {
        if (type == TIMConversationType.Group) {
            Group group = sGroups.get(to);
            if (group == null || !group.members.contains(from)) {
                return false;
            }
        }
        msg.stamp(from);
        route(from, type, to, msg);
        return true;
    }

    public static boolean deliverText(String from, TIMConversationType type, String to, String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        return deliver(from, type, to, msg);
    }

    public static boolean deliverCustom(String from, TIMConversationType type, String to, byte[] data) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data);
        msg.addElement(elem);
        return deliver(from, type, to, msg);
    }

    /** Messages waiting for a user who is not logged in here. */
    public static synchronized List<TIMMessage> getPendingMessages(String user) {
        List<TIMMessage> list = new ArrayList<>();
        List<Object[]> box = sMailboxes.get(user);
        if (box != null) {
            for (Object[] entry : box) {
                list.add((TIMMessage) entry[2]);
            }
        }
        return list;
    }

    /** Another user creates a group; returns the group id (generated when groupId is empty). */
    public static synchronized String createGroup(String owner, String groupId, String type, String name) {
        Group group = new Group();
        group.id = groupId == null || groupId.isEmpty() ? newGroupId() : groupId;
        group.type = type;
        group.name = name;
        group.owner = owner;
        group.members.add(owner);
        sGroups.put(group.id, group);
        return group.id;
    }

    /** user joins; the other members get a Join tip. */
    public static synchronized boolean joinGroup(String user, String groupId) {
        Group group = sGroups.get(groupId);
        if (group == null || !group.members.add(user)) {
            return false;
        }
        notifyMembers(group, user, new TIMGroupTipsElem(TIMGroupTipsType.Join, groupId, user));
        return true;
    }

    /** user quits; the other members get a Quit tip. */
    public static synchronized boolean quitGroup(String user, String groupId) {
        Group group = sGroups.get(groupId);
        if (group == null || !group.members.remove(user)) {
            return false;
        }
        notifyMembers(group, user, new TIMGroupTipsElem(TIMGroupTipsType.Quit, groupId, user));
        return true;
    }

    /** The owner dismisses the group; the other members get a group system notice. */
    public static synchronized boolean deleteGroup(String owner, String groupId) {
        Group group = sGroups.get(groupId);
        if (group == null || !owner.equals(group.owner)) {
            return false;
        }
        sGroups.remove(groupId);
        notifyMembers(group, owner, new TIMGroupSystemElem(groupId));
        return true;
    }

    private static void notifyMembers(Group group, String opUser, TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        msg.stamp("@TIM#SYSTEM");
        for (String member : group.members) {
            if (!member.equals(opUser)) {
                deliverTo(member, TIMConversationType.Group, group.id, msg);
            }
        }
    }

    /** Members of a group, or null when the group does not exist. */
    public static synchronized List<String> getGroupMembers(String groupId) {
        Group group = sGroups.get(groupId);
        return group == null ? null : new ArrayList<>(group.members);
    }

    /** The same account logged in elsewhere: this device is logged out and told onForceOffline. */
    public static void forceOffline() {
        TIMManager.getInstance().forceOffline();
    }

    /** Forgets every user, group, message and listener (between tests). */
    public static synchronized void reset() {
        sGroups.clear();
        sMailboxes.clear();
        sProfiles.clear();
        sSent.clear();
        TIMManager.getInstance().reset();
        TIMFriendshipManager.getInstance().clearCache();
    }
}
