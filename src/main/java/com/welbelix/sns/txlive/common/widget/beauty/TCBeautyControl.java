package com.welbelix.sns.txlive.common.widget.beauty;

import com.welbelix.sns.liveroom.MLVBLiveRoom;

/**
 * Keeps the room's beauty settings and applies them to the room's camera push.
 */
public class TCBeautyControl {

    private final MLVBLiveRoom mLiveRoom;
    private final TCBeautyDialogFragment.BeautyParams mParams = new TCBeautyDialogFragment.BeautyParams();

    public TCBeautyControl(MLVBLiveRoom liveRoom) {
        mLiveRoom = liveRoom;
    }

    /** The current settings, which are also (re)applied to the room. */
    public TCBeautyDialogFragment.BeautyParams getParams() {
        if (mLiveRoom != null) {
            mLiveRoom.setBeautyStyle(mParams.mBeautyStyle, mParams.mBeautyProgress, mParams.mWhiteProgress, mParams.mRuddyProgress);
        }
        return mParams;
    }
}
