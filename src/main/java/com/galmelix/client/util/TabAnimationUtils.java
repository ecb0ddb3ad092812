/*
 * Runs view property animations (fades, scale-in and scale-out, and a pulsing scale) through one
 * shared static ObjectAnimator. Every public method first calls clearAnimation, which cancels
 * whatever animator is stored, so at most one of these animations runs at a time, even across
 * different views. Each method builds its PropertyValuesHolders, stores the new animator in anim,
 * attaches RELEASE_LISTENER so the field is cleared when that animator ends, and starts it. The
 * gift fade-in and fade-out variants also set the view's visibility when their animation ends.
 */
package com.galmelix.client.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class TabAnimationUtils {
    /**
     * The one animator started by this class; it is null when nothing is running, after an end, or
     * after clearAnimation.
     */
    private static ObjectAnimator anim;

    /**
     * Drops the stored animator once it ends, so its target view is no longer held.
     */
    private static final Animator.AnimatorListener RELEASE_LISTENER = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Compares identity, so an animator that ends only clears the field while it is still
            // the stored one and cannot drop a newer animator.
            if (anim == animation) {
                anim = null;
            }
        }
    };


    /**
     * 礼物控件抖动
     */
    public static void animationGiftFadeOutShake(final View view) {
        clearAnimation();
        // Alpha stays at 1 at every keyframe, so only the scale visibly changes.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 1f, 1f);
        // Keyframes are spaced evenly over the 600 ms: 1 to 1.3, back to 1, then to 1.1 and back
        // to 1. This gives two pulses, the second smaller, with the decelerate curve making each
        // early step faster.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f, 1.1f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f, 1.1f, 1f);
        anim = ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY).setDuration(600);
        DecelerateInterpolator linearInterpolator = new DecelerateInterpolator();
        anim.setInterpolator(linearInterpolator);
        anim.addListener(RELEASE_LISTENER);
        // Every callback here is empty, so only RELEASE_LISTENER has an effect on this animator.
        anim.addListener(new Animator.AnimatorListener() {


            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationEnd(Animator animation) {


            }

            @Override
            public void onAnimationCancel(Animator animation) {


            }

            @Override
            public void onAnimationRepeat(Animator animation) {


            }
        });
        anim.start();
    }


    /**
     * Fades alpha from 1 to 0 over duration ms without changing visibility. The caller's listener
     * is added before RELEASE_LISTENER, so it is notified first.
     */
    public static void animationFadeOut(final View view,final int duration, Animator.AnimatorListener listener) {
        clearAnimation();
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        anim = ObjectAnimator.ofPropertyValuesHolder(view, alpha).setDuration(duration);
        anim.addListener(listener);
        anim.addListener(RELEASE_LISTENER);
        anim.start();

    }

    /**
     * 礼物控件淡入
     */
    public static void animationGiftFadeIn(final View view,final int duration) {
        clearAnimation();
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        // Scaling from 0 makes the view grow from a point about its pivot while it fades in.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        anim = ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY).setDuration(duration);
        anim.addListener(RELEASE_LISTENER);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so an interrupted fade-in
                // still leaves the view VISIBLE.
                if (view!=null){
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    /**
     * 淡入
     */
    public static void animationFadeIn(final View view,final int duration, final Animator.AnimatorListener listener) {
        clearAnimation();

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        // The view keeps its current scale; only alpha goes from 0 to 1, and the caller's listener
        // runs before RELEASE_LISTENER.
        anim = ObjectAnimator.ofPropertyValuesHolder(view, alpha).setDuration(duration);
        anim.addListener(listener);
        anim.addListener(RELEASE_LISTENER);
        anim.start();
    }
    /**
     * 礼物控件渐变隐藏
     */
    public static void animationGiftFadeOut(final View view,final int duration) {
        clearAnimation();
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        anim = ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY).setDuration(duration);
        anim.addListener(RELEASE_LISTENER);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view!=null){
                    // This is reached after a cancel too, so a fade-out cut short by another call
                    // still hides the view.
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    /**
     * Cancelling a started animator fires its end listeners synchronously, so RELEASE_LISTENER and
     * any gift visibility change run here before the field is reset.
     */
    public static void clearAnimation(){
        if (anim != null) {
            anim.cancel();
        }
        // The field is reset unconditionally, covering an animator that was stored but never
        // reached onAnimationEnd.
        anim= null;
    }

}
