/*
 * A blocked-user row with an entry id, the other user's id, an avatar and a nickname.
 */
package com.welbelix.sns.entitys;

public class BlackListEntity {

    private String id;
    private String to_user_id;
    private String head_img;
    private String nickname;

    public String getId() {
        return id;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }
}
