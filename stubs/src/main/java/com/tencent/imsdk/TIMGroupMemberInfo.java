// Stand-in for the Tencent IM SDK (not served here): one member of a group.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private final String mUser;

    public TIMGroupMemberInfo(String user) {
        mUser = user;
    }

    public String getUser() {
        return mUser;
    }
}
