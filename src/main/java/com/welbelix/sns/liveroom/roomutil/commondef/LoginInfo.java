/*
 * Plain holder of the app id, user id, signature, name and avatar that the live room logs in with.
 */
package com.welbelix.sns.liveroom.roomutil.commondef;

/**
 * The IM identity the live room logs in with.
 */
public class LoginInfo {
    public long sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;

    public LoginInfo() {
    }

    /**
     * The argument order differs from the field order: userSig comes last, after name and avatar.
     */
    public LoginInfo(long sdkAppID, String userID, String userName, String userAvatar, String userSig) {
        this.sdkAppID = sdkAppID;
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userSig = userSig;
    }
}
