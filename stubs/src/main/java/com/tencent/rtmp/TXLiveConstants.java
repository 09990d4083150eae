// Stand-in for Tencent LiteAV (not served here): event codes, bundle keys and option values of
// the pusher and player.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final String EVT_DESCRIPTION = "EVT_MSG";
    public static final String EVT_TIME = "EVT_TIME";

    public static final int PUSH_EVT_CONNECT_SUCC = 1001;
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    public static final int PUSH_EVT_OPEN_CAMERA_SUCC = 1003;
    public static final int PUSH_ERR_OPEN_CAMERA_FAIL = -1301;
    public static final int PUSH_ERR_NET_DISCONNECT = -1307;

    public static final int PLAY_EVT_CONNECT_SUCC = 2001;
    public static final int PLAY_EVT_RTMP_STREAM_BEGIN = 2002;
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
    public static final int RENDER_ROTATION_PORTRAIT = 0;
    public static final int RENDER_ROTATION_LANDSCAPE = 270;

    public static final int VIDEO_QUALITY_STANDARD_DEFINITION = 1;
    public static final int VIDEO_QUALITY_HIGH_DEFINITION = 2;
    public static final int VIDEO_QUALITY_SUPER_DEFINITION = 3;
    public static final int VIDEO_QUALITY_LINKMIC_MAIN_PUBLISHER = 4;
    public static final int VIDEO_QUALITY_LINKMIC_SUB_PUBLISHER = 5;
    public static final int VIDEO_QUALITY_REALTIEM_VIDEOCHAT = 6;

    public static final int VIDEO_RESOLUTION_TYPE_360_640 = 0;
    public static final int VIDEO_RESOLUTION_TYPE_540_960 = 1;
    public static final int VIDEO_RESOLUTION_TYPE_720_1280 = 2;

    public static final int BEAUTY_STYLE_SMOOTH = 0;
    public static final int BEAUTY_STYLE_NATURE = 1;

    public static final int PAUSE_FLAG_PAUSE_VIDEO = 1;
    public static final int PAUSE_FLAG_PAUSE_AUDIO = 2;
}
