/*
 * Holds one selectable user built in code from an id, a name and an avatar. A mutable flag marks
 * whether the user is picked.
 */
package com.welbelix.sns.entitys;

public class MuitEntity {

    private String user_id;
    private String nickname;
    private String head_pic;
    /**
     * The constructor does not set this, so each new item starts unselected (false). Only
     * setIs_select changes it.
     */
    private boolean is_select;

    public MuitEntity(String user_id, String nickname, String head_pic) {
        this.user_id = user_id;
        this.nickname = nickname;
        this.head_pic = head_pic;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
