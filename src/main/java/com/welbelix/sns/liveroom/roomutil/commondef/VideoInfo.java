package com.welbelix.sns.liveroom.roomutil.commondef;

/**
 * A 1:1 call signal from another user: {@code type} is "request" or "cancel".
 */
public class VideoInfo {
    public String type;
    public String userID;

    public VideoInfo(String type, String userID) {
        this.type = type;
        this.userID = userID;
    }

    @Override
    public String toString() {
        return "VideoInfo{type='" + type + "', userID='" + userID + "'}";
    }
}
