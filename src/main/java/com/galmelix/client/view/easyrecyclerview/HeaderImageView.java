/*
 * Plays a looping frame animation as this image view's background, copied from the shared
 * EasyRecyclerViewConfig.headerFrameDrawables list at construction. The animation starts
 * immediately, is restarted on attach if stopped, and is stopped on detach, where an
 * AnimationDrawable used as the image content is also stopped and has its frame bitmaps recycled.
 * generateDefaultHeaderFrame supplies 21 default frames of 40 ms, so one loop lasts 840 ms. The
 * list has to be filled before header views are created.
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
 * 旋转图片header
 */
public class HeaderImageView extends AppCompatImageView {
    /**
     * Public milliseconds per default header frame; 21 frames × 40 ms gives an 840 ms loop,
     * slightly faster per frame than the footer's 50 ms.
     */
    public static final int DURATION = 40;

    /**
     * This code-only constructor skips initAnimation, so a header built this way has no animated
     * background.
     */
    public HeaderImageView(Context context) {
        super(context);
    }

    public HeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public HeaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation();
    }

    private void initAnimation() {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Frames are read from the static list only here, so changes to the list after
        // construction reach only headers built afterwards.
        for (EasyRecyclerViewConfig.FrameDrawable frameDrawable : EasyRecyclerViewConfig.headerFrameDrawables) {
            animationDrawable.addFrame(getContext().getResources().getDrawable(frameDrawable.drawableId), frameDrawable.duration);
        }
        // Looping keeps the header spinning for as long as it stays attached.
        animationDrawable.setOneShot(false);
        setBackground(animationDrawable);

        // The new drawable has never run, so it is started right away.
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable background = getBackground();
        // Only an AnimationDrawable background that has stopped is restarted; any other background
        // is ignored.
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
        // The image content is torn down separately from the background: it is stopped, each
        // frame's bitmap is recycled when it has one, and every frame and the drawable drop their
        // callbacks.
        AnimationDrawable drawable = (AnimationDrawable) getDrawable();
        if (drawable != null) {
            drawable.stop();
            //回收资源
            for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                Drawable frame = drawable.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().recycle();
                }
                frame.setCallback(null);
            }
            drawable.setCallback(null);
        }
    }

    /**
     * Appends 21 frames in ascending resource order, each lasting DURATION ms; it does not clear
     * the list first, so repeated calls duplicate frames.
     */
    public static void generateDefaultHeaderFrame(List<EasyRecyclerViewConfig.FrameDrawable> headerFrameDrawables) {
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_4));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_8));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_12));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_16));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_20));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_24));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_28));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_32));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_36));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_40));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_44));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_48));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_52));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_56));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_60));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_64));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_68));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_72));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_76));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_80));
        headerFrameDrawables.add(new EasyRecyclerViewConfig.FrameDrawable(DURATION, R.drawable.refresh_loading_84));
    }
}
