/*
 * Opens DragPhotoViewActivity with one image URL and adds a DragPhotoViewFragment for that URL
 * over the activity's content. It then sends a touch down at y=100 and a move to y=400 to the
 * fragment's dragPhotoView. The activity's zoomLl view must end with a positive translationY,
 * meaning the drag moved it downward.
 */
package com.task.force.commonacc.sdk.dragphotoview;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.task.force.commonacc.sdk.BaseApplication;
import com.task.force.commonacc.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The photo of the viewer's page can be dragged down to close the viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DragPhotoViewFragmentTest {

    @Test
    public void draggingThePhotoDown_movesTheViewer() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).parentInit(false);
        ArrayList<String> urls = new ArrayList<>();
        // The URL only has to be present; the test checks the drag, not the picture.
        urls.add("http://127.0.0.1:9/a.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DragPhotoViewActivity.class)
                .putStringArrayListExtra("urls", urls);
        DragPhotoViewActivity viewer = Robolectric.buildActivity(DragPhotoViewActivity.class, intent).setup().get();
        DragPhotoViewFragment page = DragPhotoViewFragment.newInstance(urls.get(0));
        // commitNow adds the fragment at once, so getView below already returns its inflated
        // layout.
        viewer.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        View photo = page.getView().findViewById(R.id.dragPhotoView);
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Same x with y moved from 100 to 400, 50 ms after the down: a purely downward drag of 300
        // pixels.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));

        assertTrue(viewer.findViewById(R.id.zoomLl).getTranslationY() > 0);
    }
}
