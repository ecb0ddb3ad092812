/*
 * Animates a loading circle by looping, as the view's background, the frames listed in the shared
 * EasyRecyclerViewConfig.progressFrameDrawables. The frames are copied into a new
 * AnimationDrawable at construction, and that drawable starts at once, restarts on attach if
 * stopped, and stops on detach. Detaching also stops any AnimationDrawable used as the image
 * content and recycles its frame bitmaps. generateDefaultFooterFrame here fills the progress list
 * with 10 frames of 70 ms, one loop every 700 ms.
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
 * 加载圈的动画的图片的自定义View
 */
public class ProgressImageView extends AppCompatImageView {
    /**
     * Milliseconds per progress frame; 10 frames × 70 ms makes each loop 700 ms long.
     */
    private static final int DURATION=70;

    /**
     * No initAnimation call here, so a progress view made in code shows no animation.
     */
    public ProgressImageView(Context context) {
        super(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();

    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation();
    }

    private void initAnimation() {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Frame list is read once; an empty list leaves an AnimationDrawable without frames.
        for(EasyRecyclerViewConfig.FrameDrawable frameDrawable:EasyRecyclerViewConfig.progressFrameDrawables){
            animationDrawable.addFrame(getContext().getResources().getDrawable(frameDrawable.drawableId),frameDrawable.duration);
        }
        animationDrawable.setOneShot(false);
        setBackground(animationDrawable);

        // Starts the loop straight away, since a newly built drawable is never running.
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable background = getBackground();
        // Restarts a stopped animation each time the view is attached again.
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
        // Stops the image content's animation, recycles its frame bitmaps and clears every
        // callback after the background has been stopped.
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
     * Appends the 10 progress frames, numbered 1 to 10, to the caller's list, each shown for
     * DURATION ms; existing entries are kept.
     */
    public static void generateDefaultFooterFrame(List<EasyRecyclerViewConfig.FrameDrawable> progressFrameDrawables){
        progressFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.ui_framework_pull_footer_1));
        progressFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.ui_framework_pull_footer_2));
        progressFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.ui_framework_pull_footer_3));
        progressFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.ui_framework_pull_footer_4));
        progressFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.ui_framework_pull_footer_5));
        progressFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.ui_framework_pull_footer_6));
        progressFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.ui_framework_pull_footer_7));
        progressFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.ui_framework_pull_footer_8));
        progressFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.ui_framework_pull_footer_9));
        progressFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.ui_framework_pull_footer_10));
    }
}
