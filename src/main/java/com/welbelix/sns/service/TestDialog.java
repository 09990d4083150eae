/*
 * Shows a top-of-screen banner with an avatar, nickname and title. The content slides in from the
 * right edge over one second; when the slide ends, a four-second timer dismisses the dialog. The
 * values are captured in the constructor and bound to views in onCreate, so they must be passed
 * before show().
 */
package com.welbelix.sns.service;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelix.sns.R;
import com.welbelix.sns.weight.CircleImageView;
import com.welbelix.sns.weight.GlideApp;

public class TestDialog extends Dialog {

	private Context mContext;
	private TextView mTvContent;
	private CircleImageView mIvCover;
	private TextView mTvNickName;
	private LinearLayout ll_push_content;
	private  String head_img,nickname,title;

	/**
	 * Stores the display values for binding in onCreate; R.style.dialogs supplies the window
	 * theme.
	 */
	public TestDialog(Context context,String head_img,String nickname,String title) {
		super(context, R.style.dialogs);
		this.mContext = context;
		this.head_img = head_img;
		this.nickname = nickname;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_dialog);

		ll_push_content = (LinearLayout) findViewById(R.id.ll_push_content);
		mIvCover = (CircleImageView) findViewById(R.id.mIvCover);
		mTvNickName = (TextView) findViewById(R.id.mTvNickName);
		mTvContent = (TextView) findViewById(R.id.mTvContent);

		// Glide loads head_img asynchronously into the circular avatar view.
		GlideApp.with(mContext)
				.load(head_img)
				.into(mIvCover);
		mTvNickName.setText(nickname);
		mTvContent.setText(title);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Requests a full-width, content-height window anchored to the top of the screen.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.TOP);

		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		// Only the X axis moves, from screenWidth to 0; on a 1080-px-wide screen the content
		// starts 1080 px to the right, just off screen, and slides into place.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, screenWidth,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		translateAnimation.setDuration(1000);
		// setFillAfter keeps the content at its final position once the animation stops.
		translateAnimation.setFillAfter(true);
		translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				try {

					// Runs 4000 ms with ignored 1000 ms ticks, so the banner stays visible about
					// five seconds in total: one second of slide plus four seconds of timer.
					new CountDownTimer(4000, 1000) {
						@Override
						public void onTick(long l) {
						}

						@Override
						public void onFinish() {
							try {
								// Any exception from dismiss is swallowed, so the timer never
								// crashes the app.
								dismiss();
							} catch (Exception e) {
							}
						}
					}.start();
				} catch (Exception e) {
				}
			}
		});
		// setAnimation attaches the slide so it starts when the layout is next drawn, which
		// happens once the dialog is shown.
		ll_push_content.setAnimation(translateAnimation);

		// A non-focusable window leaves key input and focus with the window underneath; a touch
		// outside the banner still cancels it.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		setCanceledOnTouchOutside(true);


	}
}
