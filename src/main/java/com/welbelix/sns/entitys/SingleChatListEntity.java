/*
 * Describes one ranked user row: an id and a user id, avatar, level icon, name, a total as text
 * and an int rank.
 */
package com.welbelix.sns.entitys;

public class SingleChatListEntity {

    private String id;
    private String user_id;
    private String head_img;
    private String level_icon;
    private String nickname;
    /**
     * A number as text; Float.valueOf reads it.
     */
    private String total;
    /**
     * An int, so a missing key gives 0. total, by contrast, is text that stays null when absent.
     */
    private int rank;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTotal() {
        return total;
    }

    public int getRank() {
        return rank;
    }
}
