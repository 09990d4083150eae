/*
 * Describes one ranked user row: identity, level and gift totals as text, a rank badge URL and an
 * int position. The getters are read-only, and any text field stays null when its key is absent.
 */
package com.welbelix.sns.entitys;

public class MiBeanDayListEntity {

    private String user_id;
    private String head_img;
    private String nickname;
    private String level_icon;
    private String person_level;
    private String total_price;
    private String gift_num;
    /**
     * URL of the rank badge; empty for no badge.
     */
    private String rank;
    /**
     * The only int here, so it is 0 rather than null when the reply omits it, and a real 0 cannot
     * be told apart from a missing value.
     */
    private int number;

    public String getUser_id() {
        return user_id;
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

    public String getPerson_level() {
        return person_level;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getRank() {
        return rank;
    }

    public int getNumber() {
        return number;
    }
}
