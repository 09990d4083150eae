package com.welbelix.sns.txlive.common.widget.danmaku;

import android.content.Context;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Drives the room's danmaku view: each danmu flies across as "name：text".
 */
public class TCDanmuMgr {

    private IDanmakuView mDanmakuView;

    public TCDanmuMgr(Context context) {
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        mDanmakuView = danmakuView;
        if (mDanmakuView != null) {
            mDanmakuView.start();
        }
    }

    public void addDanmu(String avatar, String name, String text) {
        if (mDanmakuView == null || text == null) {
            return;
        }
        mDanmakuView.addDanmaku(name == null || name.isEmpty() ? text : name + "：" + text);
    }

    public void resume() {
        if (mDanmakuView != null) {
            mDanmakuView.resume();
        }
    }

    public void pause() {
        if (mDanmakuView != null) {
            mDanmakuView.pause();
        }
    }

    public void destroy() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }
}
