package com.welbelix.sns.liveroom.roomutil.commondef;

/**
 * A pusher of a live room: the room creator or a user on a link-mic seat ({@code reason}).
 */
public class AnchorInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    public String accelerateURL;
    public String reason;
    public boolean isHost;

    public AnchorInfo() {
    }

    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }

    @Override
    public String toString() {
        return "AnchorInfo{userID='" + userID + "', userName='" + userName + "', userAvatar='" + userAvatar
                + "', accelerateURL='" + accelerateURL + "', reason='" + reason + "', isHost=" + isHost + "}";
    }
}
