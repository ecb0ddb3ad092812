/*
 * RecyclerView that refuses multi-finger touches and broadcasts single-finger touch progress on
 * EventBus. Each down or move posts a PhotoUserTouchEvent of type "1", and each up or cancel posts
 * one of type "2". Every event is tagged with showType so subscribers can tell which screen the
 * list sits in. Scrolling itself is left to RecyclerView.
 */
package com.galmelix.client.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.bean.eventbean.PhotoUserTouchEvent;
import com.galmelix.client.ui.IndexActivity;

import org.greenrobot.eventbus.EventBus;

public class ModifyRecycleView extends RecyclerView {
    private float mStartX = 0;
    private float mStartY = 0;
    /**
     * Set to "home" inside IndexActivity and "detail" inside ArtBaseDetailActivity. For any other
     * context, and always with the one-argument constructor, it stays null.
     */
    private String showType;

    public ModifyRecycleView(Context context) {
        super(context);
    }

    public ModifyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getContext() instanceof IndexActivity) {
            showType = "home";
        } else if (getContext() instanceof ArtBaseDetailActivity) {
            showType = "detail";
        }
    }

    public ModifyRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getContext() instanceof IndexActivity) {
            showType = "home";
        } else if (getContext() instanceof ArtBaseDetailActivity) {
            showType = "detail";
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // With two or more pointers down it never intercepts, so children keep those gestures.
        if (e.getPointerCount() > 1){
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-pointer events are neither scrolled nor broadcast, because returning false skips
        // super.
        if (event.getPointerCount() > 1) {
            return false;
        }
        // getAction is not masked, so pointer-down and pointer-up actions match no case and post
        // nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PhotoUserTouchEvent photoUserTouchEvent = new PhotoUserTouchEvent();
                photoUserTouchEvent.setType("1");
                photoUserTouchEvent.setShowType(showType);
                EventBus.getDefault().post(photoUserTouchEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                PhotoUserTouchEvent photoUserTouchEvent1 = new PhotoUserTouchEvent();
                photoUserTouchEvent1.setType("1");
                photoUserTouchEvent1.setShowType(showType);
                EventBus.getDefault().post(photoUserTouchEvent1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                PhotoUserTouchEvent photoUserTouchEvent2 = new PhotoUserTouchEvent();
                photoUserTouchEvent2.setType("2");
                photoUserTouchEvent2.setShowType(showType);
                EventBus.getDefault().post(photoUserTouchEvent2);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
