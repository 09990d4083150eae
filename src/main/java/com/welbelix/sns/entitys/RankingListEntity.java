/*
 * Describes one ranking row: the ranked user's id, avatar, name and level icon, a total as text, a
 * badge URL and an int position.
 */
package com.welbelix.sns.entitys;

public class RankingListEntity {

    private String to_user_id;
    private String head_img;
    private String nickname;
    private String level_icon;
    private String total_price;
    /**
     * URL of the rank badge; empty for no badge.
     */
    private String rank;
    /**
     * An int, so a missing key yields 0, not null. total_price, by contrast, is text and stays
     * null when absent.
     */
    private int number;

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getRank() {
        return rank;
    }

    public int getNumber() {
        return number;
    }
}
