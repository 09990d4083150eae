// Stand-in for the Tencent IM SDK (not served here): a group's profile as the service returns it:
// id, type, name, owner, member count and the group's custom fields.
package com.tencent.imsdk;

import java.util.Map;

public class TIMGroupDetailInfo {
    private final String mGroupId;
    private final String mGroupType;
    private final String mGroupName;
    private final String mGroupOwner;
    private final long mMemberNum;
    private final Map<String, String> mCustom;

    TIMGroupDetailInfo(String groupId, String groupType, String groupName, String groupOwner, long memberNum, Map<String, String> custom) {
        mGroupId = groupId;
        mGroupType = groupType;
        mGroupName = groupName;
        mGroupOwner = groupOwner;
        mMemberNum = memberNum;
        mCustom = custom;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getGroupOwner() {
        return mGroupOwner;
    }

    public long getMemberNum() {
        return mMemberNum;
    }

    public Map<String, String> getCustom() {
        return mCustom;
    }
}
