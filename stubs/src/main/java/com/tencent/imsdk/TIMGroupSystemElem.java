// Stand-in for the Tencent IM SDK (not served here): a group system notice (the group was
// dismissed), sent by the service to the members.
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {
    public static final int TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE = 4;

    private final String mGroupId;

    TIMGroupSystemElem(String groupId) {
        mGroupId = groupId;
    }

    public int getSubtype() {
        return TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE;
    }

    public String getGroupId() {
        return mGroupId;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
