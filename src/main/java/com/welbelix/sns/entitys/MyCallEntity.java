/*
 * Describes one call-history row: the other user's id, avatar and name, plus a title, a time and
 * an amount.
 */
package com.welbelix.sns.entitys;

public class MyCallEntity {

    private String to_user_id;
    private String head_img;
    private String nickname;
    private String title;
    private String create_time;
    /**
     * Text, not a number: parse it before summing, and expect null when the key is absent.
     */
    private String amount;

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAmount() {
        return amount;
    }
}
