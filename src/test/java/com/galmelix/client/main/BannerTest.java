/*
 * Builds a Banner in a 1080 × 504 activity with a loader that only records the paths it is asked
 * to show, then advances the main looper clock to see slides turn, taps pages to see which index
 * is reported, and checks the lone-slide case. The banner helper sets each option before start and
 * then measures and lays the view out so the pager has child pages to tap.
 */
package com.galmelix.client.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.view.focusview.Banner;
import com.galmelix.client.view.focusview.loader.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The banner the home channels and the home mall set up: images through the given loader, slides
 * turning every 4 s and wrapping, a tap telling the slide's index.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Filled by the recording loader; JUnit creates a new instance for each test, so it starts
     * empty each time.
     */
    private final List<Object> loaded = new ArrayList<>();

    private Banner banner(List<String> urls, List<Integer> clicks) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity);
        // The banner is given the same size it is measured to below, so its pages get real bounds.
        activity.setContentView(banner, new ViewGroup.LayoutParams(1080, 504));
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                loaded.add(path);
            }
        });
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImages(urls);
        banner.isAutoPlay(true);
        // 4000 ms between turns, which is the step the tests advance the clock by.
        banner.setDelayTime(4000);
        banner.setOnBannerListener(clicks::add);
        // Called after every setting, so the images, delay and listener are all in place when
        // start runs.
        banner.start();
        // Without measure and layout the pager would create no page views and getChildAt would
        // find nothing to tap.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(504, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 504);
        return banner;
    }

    private static ViewPager pager(Banner banner) {
        // The pager is the banner's first child; the second is taken to be the indicator row.
        return (ViewPager) banner.getChildAt(0);
    }

    @Test
    public void slidesTurnEveryDelayAndWrapAndATapTellsTheSlide() {
        List<Integer> clicks = new ArrayList<>();
        Banner banner = banner(Arrays.asList("a.png", "b.png"), clicks);
        ViewPager pager = pager(banner);

        assertEquals(0, pager.getCurrentItem());
        // Advancing the idle clock by one delay runs exactly one scheduled turn, from 0 to 1.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        // With 2 slides a second turn wraps back to 0.
        assertEquals(0, pager.getCurrentItem());

        pager.getChildAt(0).performClick();
        pager.getChildAt(1).performClick();
        assertEquals(2, clicks.size());
        // Child order need not match page order, so the two reported indexes are compared as a
        // sorted pair.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(Math.min(clicks.get(0), clicks.get(1)),
                Math.max(clicks.get(0), clicks.get(1))));
        // containsAll, since the loader may be called more than once per image.
        assertEquals(true, loaded.containsAll(Arrays.asList("a.png", "b.png")));
    }

    @Test
    public void aSingleSlideStaysAndShowsNoDots() {
        Banner banner = banner(Arrays.asList("only.png"), new ArrayList<>());

        // 12 s is three delays, and a lone slide still does not move.
        ShadowLooper.idleMainLooper(12000, TimeUnit.MILLISECONDS);

        assertEquals(0, pager(banner).getCurrentItem());
        // The second child, the dots, is hidden when there is only one slide.
        assertEquals(View.GONE, banner.getChildAt(1).getVisibility());
    }
}
