/*
 * Requests or ends an audience link-mic on seat 2, with all state shared through
 * TCAudienceActivity. It checks mTvNickName2 for the free-seat text and starts the link with the
 * code "102".
 */
package com.welbelix.sns.main.tab2;

import android.view.View;
import android.widget.Toast;

import com.welbelix.sns.utils.ToastUtil;

class LinkMicSeat2ClickListener implements View.OnClickListener {
    final TCAudienceActivity audienceActivity;
    LinkMicSeat2ClickListener(TCAudienceActivity audienceActivity) {
        this.audienceActivity= audienceActivity;
    }

    @Override
    public void onClick(View v) {
        // While linked, a tap on this seat calls stopLinkMic and then startPlay, with no cooldown
        // check.
        if (!audienceActivity.mIsBeingLinkMic) {
            final long cur_time = System.currentTimeMillis();
            if (cur_time < (audienceActivity.mLastLinkMicTime + 3000)) {
                Toast.makeText(audienceActivity.getApplicationContext(), "太频繁啦，休息一下！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any nickname other than the exact placeholder literal counts as occupied, including
            // an empty view.
            if(audienceActivity.mTvNickName2.getText().toString().equals("虚位以待")){
                audienceActivity.checkGiftTopFour(() -> {
                    audienceActivity.mLastLinkMicTime = cur_time;
                    audienceActivity.reason_a = "102";
                    audienceActivity.startLinkMic(audienceActivity.reason_a);
                });
            }else{
                ToastUtil.showShortToast("该位置已经有人啦！");
            }
        } else {
            // 视频通话中。。。
            audienceActivity.stopLinkMic();
            audienceActivity.startPlay();
        }
    }
}
