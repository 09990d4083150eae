// Stand-in for Tencent TRTC (not served here): call statistics.
package com.tencent.trtc;

public class TRTCStatistics {
}
