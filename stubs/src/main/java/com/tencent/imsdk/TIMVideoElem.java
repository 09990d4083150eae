// Stand-in for the Tencent IM SDK (not served here): a video element (local file paths and size).
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {
    private String mVideoPath = "";
    private String mSnapshotPath = "";
    private int mWidth;
    private int mHeight;
    private long mDuration;

    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    public void setSnapshotPath(String path) {
        mSnapshotPath = path;
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }
}
