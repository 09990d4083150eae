// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): a plain stand-in for the
// animation view. startAnimation runs the SVGADrawable's timeline over and over, reporting each
// frame (onStep) and each loop (onRepeat); stopAnimation ends it, clears the picture and reports
// onFinished.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGACallback mCallback;
    private ValueAnimator mAnimator;
    private boolean mAnimating = false;

    public SVGAImageView(Context context) {
        super(context);
    }

    /**
     * The attributes go to ImageView alone; the library's own XML attributes, such as the
     * animation source, autoplay and loop count, are not read here.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void startAnimation() {
        stopAnimation();
        Drawable drawable = getDrawable();
        if (!(drawable instanceof SVGADrawable)) {
            return;
        }
        final SVGADrawable svgaDrawable = (SVGADrawable) drawable;
        final SVGAVideoEntity entity = svgaDrawable.videoItem;
        svgaDrawable.cleared = false;
        invalidate();
        // The timeline comes from the entity's fixed 40 frames at 20 fps, so each loop lasts 40 *
        // 1000 / 20 = 2000 ms whatever the file holds, and it repeats until stopAnimation, with no
        // loop count to honour.
        mAnimator = ValueAnimator.ofInt(0, entity.frames - 1);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(entity.frames * 1000L / entity.fps);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                if (mCallback != null) {
                    mCallback.onStep(frame, (frame + 1) / (double) entity.frames);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (mCallback != null) {
                    mCallback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
                svgaDrawable.cleared = true;
                invalidate();
                if (mCallback != null) {
                    mCallback.onFinished();
                }
            }
        });
        mAnimating = true;
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
