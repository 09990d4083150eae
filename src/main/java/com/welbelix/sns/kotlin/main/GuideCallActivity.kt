/*
 * Shows a video-call invitation screen with a dimmed background, a looping ringtone and a tip line
 * whose trailing dots cycle. BaseActivity's onCreate runs initView, initData and initListener in
 * that order, so the animation and ringtone start before the buttons are wired. Rejecting closes
 * the screen; accepting shows a recharge dialog whose confirm button opens RechargeActivity and
 * closes this screen. onDestroy stops and releases the player and cancels the animator.
 */
package com.welbelix.sns.kotlin.main

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.widget.ImageView
import android.widget.TextView

import com.welbelix.sns.R
import com.welbelix.sns.kotlin.base.BaseActivity
import com.welbelix.sns.main.tab1.dialog.GoRechargeDialog
import com.welbelix.sns.main.tab4.wallet.recharge.RechargeActivity

import org.jetbrains.anko.startActivity

class GuideCallActivity : BaseActivity() {

    override fun initLayout(): Int? = R.layout.activity_guide_call

    override fun initView() {
        // DST_IN scales the image's alpha by the translucent colour's alpha, dimming the
        // background.
        findViewById<ImageView>(R.id.mIvBg)
                .setColorFilter(resources.getColor(R.color.translucent_30_color), PorterDuff.Mode.DST_IN)
        startTipsAnim()
    }

    private val tips = arrayOf(
            "想邀请您进行视频通话.",
            "想邀请您进行视频通话..",
            "想邀请您进行视频通话..."
    )
    /**
     * Runs through 0..3 every 3000 ms; the modulo in the listener maps 3 back to index 0, so each
     * value selects one of the three dot counts.
     */
    private val tipsAnimator = ValueAnimator.ofInt(0, 3)

    /**
     * 提示文字动画
     */
    private fun startTipsAnim() {
        tipsAnimator.repeatCount = ValueAnimator.INFINITE
        tipsAnimator.duration = 3000
        tipsAnimator.addUpdateListener { animation ->
            findViewById<TextView>(R.id.mTvTips).text = tips[(animation.animatedValue as Int) % tips.size]
        }
        tipsAnimator.start()
    }

    private lateinit var mediaPlayer: MediaPlayer


    override fun initData() {
        // 使用MediaPlayer播放铃声
        mediaPlayer = MediaPlayer.create(this, R.raw.phonering)
        mediaPlayer.isLooping = true
        // 开始播放音频
        mediaPlayer.start()
    }


    override fun initListener() {
        findViewById<TextView>(R.id.mTvCallReject).setOnClickListener { finish() }

        findViewById<TextView>(R.id.mTvCallAccept).setOnClickListener {
            val goRechargeDialog = GoRechargeDialog(this, "1")
            goRechargeDialog.setKnowButtonClickListener(DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                this.startActivity<RechargeActivity>()
                finish()
            })
            goRechargeDialog.setCancleButtonClickListener(DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
            goRechargeDialog.show()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Guards against onDestroy running before initData has assigned the lateinit player.
        if (::mediaPlayer.isInitialized) {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.release()
        }
        tipsAnimator.cancel()
    }

}
