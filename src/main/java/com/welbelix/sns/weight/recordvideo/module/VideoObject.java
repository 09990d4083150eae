package com.welbelix.sns.weight.recordvideo.module;

/**
 * A recorded video: its file and when recording began.
 */
public class VideoObject {

    private final String videoPath;
    private final long startTime;

    public VideoObject(String videoPath, long startTime) {
        this.videoPath = videoPath;
        this.startTime = startTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getStartTime() {
        return startTime;
    }
}
