package com.welbelix.sns.txlive.common.widget.beauty;

import android.app.DialogFragment;

/**
 * The beauty settings panel. The rooms only use its BeautyParams.
 */
public class TCBeautyDialogFragment extends DialogFragment {

    /** Beauty style and levels (0-9) for MLVBLiveRoom.setBeautyStyle. */
    public static class BeautyParams {
        public int mBeautyStyle = 0;
        public int mBeautyProgress = 5;
        public int mWhiteProgress = 3;
        public int mRuddyProgress = 2;
    }
}
