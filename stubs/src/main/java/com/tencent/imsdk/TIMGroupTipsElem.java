// Stand-in for the Tencent IM SDK (not served here): a group tip (a member joined or quit), sent by
// the service to the other members.
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType mTipsType;
    private final String mGroupId;
    private final String mOpUser;

    TIMGroupTipsElem(TIMGroupTipsType tipsType, String groupId, String opUser) {
        mTipsType = tipsType;
        mGroupId = groupId;
        mOpUser = opUser;
    }

    public TIMGroupTipsType getTipsType() {
        return mTipsType;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getOpUser() {
        return mOpUser;
    }

    public TIMUserProfile getOpUserInfo() {
        return IMStandIn.profileOf(mOpUser);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
