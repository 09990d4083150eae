package com.welbelix.sns.liveroom.roomutil.commondef;

public class MLVBCommonDef {
    /**
     * How setCustomInfo changes a custom field of the room.
     */
    public enum CustomFieldOp {
        SET
    }
}
