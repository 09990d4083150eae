package com.welbelix.sns.weight.recordvideo;

import com.welbelix.sns.weight.recordvideo.module.VideoObject;

/**
 * Contract for a recorder; stopRecord ends the recording that startRecord began.
 */
public interface IVideoRecorder {

    /**
     * Start recording video
     *
     * @return the video being recorded
     */
    VideoObject startRecord();

    /**
     * Stop recording video
     */
    void stopRecord();
}
