package com.welbelix.sns.liveroom.roomutil.commondef;

import java.util.ArrayList;
import java.util.List;

/**
 * A live room as the room list gives it. {@code custom} is the JSON object of the room's custom
 * fields (for example "anchor_disabled_&lt;userID&gt;": "1" for a muted seat).
 */
public class RoomInfo {
    public String roomID;
    public String roomInfo;
    public String roomCreator;
    public List<AnchorInfo> pushers = new ArrayList<>();
    public int audienceCount;
    public String custom = "{}";
}
