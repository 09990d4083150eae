/*
 * Describes one party room: its ids and type, cover and play address, host name and avatar,
 * audience count, chat group, title and remarks, plus a list of pusher avatars. All scalar fields
 * are read-only text and null when the reply omits them.
 */
package com.welbelix.sns.entitys;

import java.util.List;

public class PartyEntity {

    private String show_id;
    private String roomID;
    /**
     * "1" = multi-person room.
     */
    private String types;
    private String cover;
    private String playUrl;
    private String userId;
    private String nickname;
    private String avatar;
    /**
     * A count as text: parse it before using it as a number, and handle null or empty.
     */
    private String total_count;
    private String groupId;
    private String title;
    private String remarks;
    /**
     * May be null or empty, so check before indexing. Each entry carries only userAvatar, so the
     * list gives faces but no user ids.
     */
    private List<PushersBean> pushers;

    public String getShow_id() {
        return show_id;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getTypes() {
        return types;
    }

    public String getCover() {
        return cover;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<PushersBean> getPushers() {
        return pushers;
    }

    public static class PushersBean {

        private String userAvatar;

        public String getUserAvatar() {
            return userAvatar;
        }
    }
}
