package com.welbelix.sns.txlive.common.widget.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welbelix.sns.R;

import java.util.Random;

/**
 * The likes of a room: each addFavor sends one heart floating up from the bottom centre, drifting
 * sideways and fading out. With wrap_content it takes a default 80dp x 140dp.
 */
public class TCHeartLayout extends RelativeLayout {

    private static final long DURATION = 2500;

    private final Random mRandom = new Random();
    private final float mDensity;

    public TCHeartLayout(Context context) {
        this(context, null);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (80 * mDensity), MeasureSpec.EXACTLY);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (140 * mDensity), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.tc_heart_layout_heart);
        int size = (int) (28 * mDensity);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        float rise = getHeight() > 0 ? getHeight() - size : 200 * mDensity;
        float drift = (mRandom.nextFloat() - 0.5f) * (getWidth() > 0 ? getWidth() - size : 60 * mDensity);
        heart.animate()
                .translationY(-rise)
                .translationX(drift)
                .alpha(0f)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeHeart(heart);
                    }
                })
                .start();
    }

    private void removeHeart(final View heart) {
        post(new Runnable() {
            @Override
            public void run() {
                removeView(heart);
            }
        });
    }
}
