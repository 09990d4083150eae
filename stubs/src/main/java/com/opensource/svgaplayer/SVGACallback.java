// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): the callbacks of a running
// SVGAImageView animation.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
