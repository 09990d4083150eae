package com.welbelix.sns.entitys;

public class AttentionEntity {

    /**
     * The id of the user the row is about (the followed user).
     */
    private String event_id;
    private String user_id;
    private String nickname;
    private String head_img;
    private String pesonal_sign;

    public String getEvent_id() {
        return event_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getPesonal_sign() {
        return pesonal_sign;
    }
}
