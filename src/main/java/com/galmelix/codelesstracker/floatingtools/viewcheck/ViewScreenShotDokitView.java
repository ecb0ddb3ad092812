/*
 * Shows a full-screen, fixed overlay that holds a screenshot of the resumed activity's content and
 * turns a tap on that image into a hit test on the real view tree. A lifecycle listener keeps
 * mResumedActivity current from onCreate until onDestroy. The screenshot is taken in a runnable
 * posted after layout. Tap coordinates are compared with view bounds shifted by the overlay's
 * vertical offset, and the view found, or null, goes to every listener added through
 * setViewSelectListener.
 */
package com.galmelix.codelesstracker.floatingtools.viewcheck;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.galmelix.client.tracking.R;
import com.galmelix.codelesstracker.floatingtools.base.AbsDokitView;
import com.galmelix.codelesstracker.floatingtools.base.DokitViewLayoutParams;
import com.galmelix.codelesstracker.floatingtools.util.LifecycleListenerUtil;
import com.galmelix.codelesstracker.floatingtools.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewScreenShotDokitView extends AbsDokitView implements ViewCheckDokitView.OnViewSelectListener {

    private ImageView ivScreenShot;
    private Activity mResumedActivity;
    /**
     * Listeners are called in the order they were added. Duplicates are not filtered, so a
     * listener added twice is called twice.
     */
    private List<ViewCheckDokitView.OnViewSelectListener> mViewSelectListeners = new ArrayList<>();
    /**
     * Tracks only the most recently resumed activity, so the screenshot and the hit test both use
     * the foreground screen. The pause and fragment callbacks do nothing.
     */
    private LifecycleListenerUtil.LifecycleListener mLifecycleListener = new LifecycleListenerUtil.LifecycleListener() {
        @Override
        public void onActivityResumed(Activity activity) {
            mResumedActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onFragmentAttached(Fragment fragment) {

        }

        @Override
        public void onFragmentDetached(Fragment fragment) {

        }
    };

    @Override
    public void onCreate(Context context) {
        // Seeds the activity before any resume callback arrives, because the overlay can be
        // created while an activity is already resumed.
        mResumedActivity = ActivityUtils.getTopActivity();
        LifecycleListenerUtil.registerListener(mLifecycleListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the static listener registry stops calling into this overlay once it is
        // destroyed.
        LifecycleListenerUtil.unRegisterListener(mLifecycleListener);
    }

    @Override
    public View onCreateView(Context context, FrameLayout rootView) {

        // Inflated with no parent, so the XML root's layout params are not applied; size comes
        // from initDokitViewLayoutParams and onResume instead.
        return LayoutInflater.from(context).inflate(R.layout.tracker_float_view_screen_shot, null);
    }

    @Override
    public void initDokitViewLayoutParams(DokitViewLayoutParams layoutParams) {
        // Full size lets the screenshot image cover the whole app area that the hit test searches.
        layoutParams.width = DokitViewLayoutParams.MATCH_PARENT;
        layoutParams.height = DokitViewLayoutParams.MATCH_PARENT;
    }

    @Override
    public void onViewCreated(FrameLayout rootView) {
        setDokitViewNotResponseTouchEvent(getRootView());
        ivScreenShot = (ImageView) findViewById(R.id.iv_screen_shot);
        ivScreenShot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Selection happens only on finger-up, so one tap gives one lookup. Returning
                    // true for every event, ACTION_DOWN included, is what keeps the rest of the
                    // gesture coming to this view.
                    case MotionEvent.ACTION_UP:
                        // Image coordinates can be passed straight in because the image shows the
                        // content cropped from getOffsetY() downward, and traverseViews shifts
                        // view bounds by the same offset.
                        onViewSelected(findSelectView((int) event.getX(), (int) event.getY()));
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Posted so the overlay is laid out before getWidth and getLocationInWindow are read.
        getRootView().post(new Runnable() {
            @Override
            public void run() {
                View contentView = UIUtils.getDokitAppContentView(mResumedActivity);
                //获取view的可视区域截图
                contentView.setDrawingCacheEnabled(true);
                ivScreenShot.setBackgroundColor(Color.WHITE);
                Bitmap bmp = contentView.getDrawingCache();
                // Drops the top getOffsetY() rows and keeps the overlay's width. For example, a
                // 1080x2200 cache with an offset of 80 and a root width of 1080 gives a 1080x2120
                // bitmap starting at row 80.
                bmp = Bitmap.createBitmap(bmp, 0, getOffsetY(), getRootView().getWidth(), bmp.getHeight() - getOffsetY());
                ivScreenShot.setImageBitmap(bmp);
                contentView.setDrawingCacheEnabled(false);
            }
        });
    }

    /**
     * Returns null when no activity or window is known, so listeners must accept a null view.
     */
    private View findSelectView(int x, int y) {
        if (mResumedActivity == null) {
            return null;
        }
        if (mResumedActivity.getWindow() == null) {
            return null;
        }
        View contentView = UIUtils.getDokitAppContentView(mResumedActivity);

        return traverseViews(contentView, x, y);
    }

    /**
     * Depth-first hit test. Children are tried from last to first, which are the ones drawn on
     * top, and the first non-null result wins; a group returns itself only when no child contains
     * the point. Bounds are strict, so a point exactly on an edge, or any view with zero width or
     * height, never matches.
     */
    private View traverseViews(View view, int x, int y) {
        if (view == null) {
            return null;
        }

        int[] vLoc = new int[2];
        view.getLocationInWindow(vLoc);
        int left = vLoc[0];
        // Moves the bounds into the screenshot's coordinate space. A view at window y 300 with an
        // offset of 80 spans image y 220 to 220 plus its height.
        int top = vLoc[1] - getOffsetY();
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            if (childCount != 0) {
                for (int i = childCount - 1; i >= 0; i--) {
                    View childView = viewGroup.getChildAt(i);
                    View target = traverseViews(childView, x, y);
                    if (target != null) {
                        return target;
                    }
                }
            }

            // Reached only after every child has missed.
            if (left < x && x < right && top < y && y < bottom) {
                return view;
            } else {
                return null;
            }
        } else {
            if (left < x && x < right && top < y && y < bottom) {
                return view;
            } else {
                return null;
            }
        }
    }

    private int getOffsetY() {
        int[] loc = new int[2];
        getRootView().getLocationInWindow(loc);
        // Gives the overlay's window y minus its top margin; onResume sets the margins to zero, so
        // this is normally the overlay's own window y.
        return loc[1] - getNormalLayoutParams().topMargin;
    }

    @Override
    public void onViewSelected(View view) {
        // Also serves as this class's own OnViewSelectListener callback, relaying any selection to
        // the registered listeners.
        for (ViewCheckDokitView.OnViewSelectListener mViewSelectListener : mViewSelectListeners) {
            mViewSelectListener.onViewSelected(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume so the overlay keeps covering the whole area and the margin term
        // in getOffsetY stays zero.
        if (getNormalLayoutParams() != null) {
            FrameLayout.LayoutParams layoutParams = getNormalLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            invalidate();
        }
    }

    @Override
    public boolean canDrag() {
        // Kept fixed so the screenshot stays aligned with the coordinates used by the hit test.
        return false;
    }

    public void setViewSelectListener(ViewCheckDokitView.OnViewSelectListener viewSelectListener) {
        this.mViewSelectListeners.add(viewSelectListener);
    }
}
