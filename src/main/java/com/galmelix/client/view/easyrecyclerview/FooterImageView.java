/*
 * Shows a looping frame animation as this image view's background, built from the shared
 * EasyRecyclerViewConfig.footerFrameDrawables list when the view is created with attributes. The
 * animation starts at construction, restarts on window attach if it has stopped, and stops on
 * detach. On detach, an AnimationDrawable set as the image content is also stopped, and its frame
 * bitmaps are recycled. generateDefaultFooterFrame fills a caller's list with the default frames,
 * and that list must be filled before the view is inflated because frames are read only once, at
 * construction.
 */
package com.galmelix.client.view.easyrecyclerview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galmelix.client.R;

import java.util.List;

/**
 * 旋转图片footer
 */
public class FooterImageView extends AppCompatImageView {

    /**
     * Milliseconds per default footer frame; with the 20 frames added below, one full loop takes
     * 20 × 50 = 1000 ms.
     */
    private static final int DURATION=50;

    /**
     * Unlike the two attribute constructors, this one never calls initAnimation, so no background
     * animation is set and onAttachedToWindow finds nothing to start.
     */
    public FooterImageView(Context context) {
        super(context);
    }

    public FooterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public FooterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation();
    }

    private void initAnimation() {
        // Each view builds its own AnimationDrawable, so instances animate independently even
        // though they read the same static frame list; an empty list gives a drawable with no
        // frames.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        for (EasyRecyclerViewConfig.FrameDrawable frameDrawable:EasyRecyclerViewConfig.footerFrameDrawables){
            // Each frame resource is loaded through this view's resources and shown for the
            // duration stored with it, not for DURATION directly.
            animationDrawable.addFrame(getContext().getResources().getDrawable(frameDrawable.drawableId), frameDrawable.duration);
        }
        // Looping instead of one-shot keeps the animation cycling until onDetachedFromWindow stops
        // it.
        animationDrawable.setOneShot(false);
        setBackground(animationDrawable);

        // A freshly built AnimationDrawable is not running, so this starts it at once rather than
        // waiting for attachment.
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when the background is still an AnimationDrawable, so a background
        // replaced later by other code is left untouched.
        Drawable background = getBackground();
        if (background instanceof AnimationDrawable && !((AnimationDrawable) background).isRunning()) {
            ((AnimationDrawable) background).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable background = getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
        }
        // This handles the image content, not the background stopped above; each frame is detached
        // from its callback, then the drawable itself is, so neither keeps a reference to its
        // callback after the view leaves the window.
        AnimationDrawable drawable = (AnimationDrawable) getDrawable();
        if(drawable != null){
            drawable.stop();
            //回收资源
            for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                Drawable frame = drawable.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable)frame).getBitmap().recycle();
                }
                frame.setCallback(null);
            }
            drawable.setCallback(null);
        }
    }


    /**
     * Appends to the given list rather than replacing it, so calling it twice on one list gives 40
     * frames; frames are added in ascending resource-number order, each lasting DURATION ms.
     */
    public static void generateDefaultFooterFrame(List<EasyRecyclerViewConfig.FrameDrawable> footerFrameDrawables){
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_4));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_8));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_12));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_16));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_20));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_24));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_28));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_32));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_36));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_40));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_44));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_48));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_52));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_56));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_64));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_68));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_72));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_76));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_80));
        footerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_84));
    }
}
