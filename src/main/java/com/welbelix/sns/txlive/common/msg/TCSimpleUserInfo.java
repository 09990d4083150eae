package com.welbelix.sns.txlive.common.msg;

/**
 * The sender of a room message: id, nickname and avatar URL.
 */
public class TCSimpleUserInfo {

    public String userid;
    public String nickname;
    public String avatar;

    public TCSimpleUserInfo(String userid, String nickname, String avatar) {
        this.userid = userid;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
