package com.welbelix.sns.liveroom.roomutil.commondef;

/**
 * A viewer who entered or left a live room.
 */
public class AudienceInfo {
    public String userID;
    public String userName;
    public String userAvatar;

    public AudienceInfo(String userID, String userName, String userAvatar) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }
}
