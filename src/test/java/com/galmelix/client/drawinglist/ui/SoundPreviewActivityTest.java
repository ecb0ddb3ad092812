package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A drawing list's picture preview (the seeded list 301) and its full-screen view, opened by
 * tapping the picture: 上一页 / 下一页 stand under the picture they page, with the other controls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SoundPreviewActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    private static void assertPagingUnderThePicture(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.previewWindowVp);
        View next = screen.findViewById(R.id.nextPicBtn);
        assertTrue(pager.getHeight() > 0 && next.getHeight() > 0);
        assertTrue("下一页 under the picture", top(next) >= top(pager) + pager.getHeight());
        View last = screen.findViewById(R.id.lastPicBtn);
        // hidden on the first picture of the full-screen view
        assertTrue("上一页 under the picture", !last.isShown() || top(last) >= top(pager) + pager.getHeight());
    }

    @Test
    public void thePreviewAndItsFullScreenViewPageUnderThePicture() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        SoundPreviewActivity.launch(list, "301", "山水", 1, false);
        SoundPreviewActivity preview = Robolectric.buildActivity(SoundPreviewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        session.awaitRequest("ig-rs/drawlist/getDrawlistDetail");
        ViewPager pager = preview.findViewById(R.id.previewWindowVp);
        assertTrue(StandInSession.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2
                && pager.getChildCount() > 0 && pager.getChildAt(0).getHeight() > 0));
        assertPagingUnderThePicture(preview);

        pager.getChildAt(0).performClick();
        Intent full = shadowOf(preview).getNextStartedActivity();
        assertNotNull(full);
        FullScreenPreviewActivity fullScreen = Robolectric.buildActivity(FullScreenPreviewActivity.class, full).setup().get();
        ViewPager fullPager = fullScreen.findViewById(R.id.previewWindowVp);
        assertTrue(StandInSession.await(() -> fullPager.getChildCount() > 0 && fullPager.getChildAt(0).getHeight() > 0));
        assertPagingUnderThePicture(fullScreen);
    }
}
