package com.mivilin.rescuesdk.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AlphaAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, Lifecycle2 {

    private RenderControl target;
    private ValueAnimator animator;

    AlphaAnimator(RenderControl target) {
        this.target = target;
    }

    private void animateTo(float endValue) {
        // end() jumps a running fade to its final value and fires onAnimationEnd, which nulls the
        // field before the new fade starts.
        cancelAnimation();
        // Skips the fade when alpha is within 0.01 of the target. For example, 0.995 fading in to
        // 1 stays as it is.
        if (differsFrom(endValue)) {
            // Starts from the current alpha, so a reversed fade continues from where it stands.
            animator = ValueAnimator.ofFloat(target.getScale(), endValue);
            startAnimation();
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.end();
        }
    }

    private void startAnimation() {
        // Every fade lasts 300 ms, whatever the distance to go.
        animator.setDuration(300);
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.start();
    }

    private boolean differsFrom(float endValue) {
        return Math.abs(target.getScale() - endValue) > 0.01F;
    }

    @Override
    public void start() {
        animateTo(1);
    }

    @Override
    public void stop() {
        animateTo(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        animator = null;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        target.setScale((float)valueAnimator.getAnimatedValue());
    }


}
