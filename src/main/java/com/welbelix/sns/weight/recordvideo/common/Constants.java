/*
 * Shared constants for recorded video files: a file-name prefix, the file extension, and two
 * groups of resolution settings.
 */
package com.welbelix.sns.weight.recordvideo.common;

/**
 * Constants used for video recording
 */
public class Constants {
    public static final String FILE_START_NAME = "VID_";
    public static final String VIDEO_EXTENSION = ".mp4";
    /**
     * Resolution levels as ordinal selectors 0 to 2, kept apart from the numeric RESOLUTION_
     * values below, which pair with them by name only.
     */
    public static final int RESOLUTION_LOW_VALUE = 0;
    public static final int RESOLUTION_MEDIUM_VALUE = 1;
    public static final int RESOLUTION_HIGH_VALUE = 2;

    public static final int RESOLUTION_LOW = 180;
    public static final int RESOLUTION_MEDIUM = 500;
    public static final int RESOLUTION_HIGH = 1300;
}
