// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served here): a plain stand-in for the
// danmaku renderer's control surface: start/pause/resume/release, and lines of text to fly across.
package master.flame.danmaku.controller;

public interface IDanmakuView {

    void start();

    void pause();

    void resume();

    void release();

    /** The view's own visibility (the screens show the danmaku layer through it). */
    void setVisibility(int visibility);

    /** Adds one line that flies from the right edge to the left. */
    void addDanmaku(CharSequence text);
}
