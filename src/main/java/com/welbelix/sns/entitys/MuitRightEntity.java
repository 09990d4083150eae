/*
 * Describes one user row with avatar, level icon and name. The is_anchor flag is kept as text, so
 * a check compares strings, and every field is null when its key is absent.
 */
package com.welbelix.sns.entitys;

public class MuitRightEntity {

    private String user_id;
    private String head_img;
    private String level_icon;
    private String nickname;
    private String is_anchor;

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

    public String getIs_anchor() {
        return is_anchor;
    }
}
