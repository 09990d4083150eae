package com.welbelix.sns.main.tab2.videolist.utils;

/**
 * One live room of the live list.
 */
public class TCVideoInfo {
    public String groupid;
    public String userid;
    public String nickname;
    public String headpic;
    public String title;
    public String playurl;
    public int viewerCount;
}
