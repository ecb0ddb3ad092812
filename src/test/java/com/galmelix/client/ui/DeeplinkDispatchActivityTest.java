/*
 * Checks that `igallery:` links reach the app's screens through the manifest's intent filters, and
 * that the dispatcher passes a work link on to the art detail screen. `link` builds the intent a
 * browser would fire, and `screensFor` asks the package manager which activities accept it. The
 * first test checks that only the dispatcher claims a `workDetail` link, then runs it and reads
 * the intent it starts. The second test only checks that each listed screen is among the matches.
 */
package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityDetailsActivity;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityTopicActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** `igallery:` links as a browser opens them: they resolve to the app's screens through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkDispatchActivityTest {

    /**
     * CATEGORY_BROWSABLE is added so that only filters declaring it can match, as when a browser
     * opens the link.
     */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    private static List<String> screensFor(Intent intent) {
        List<String> names = new ArrayList<>();
        // MATCH_DEFAULT_ONLY keeps only activities whose filter also has CATEGORY_DEFAULT, the set
        // a plain startActivity would choose from. The result is empty when nothing matches.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            names.add(info.activityInfo.name);
        }
        return names;
    }

    @Test
    public void aWorkLinkOpensTheWorkThroughTheDispatcher() {
        Intent intent = link("igallery://app/workDetail?id=7");
        // Comparing with a one-element list fails if any other activity also claims `workDetail`.
        assertEquals(List.of(DeeplinkDispatchActivity.class.getName()), screensFor(intent));

        Activity dispatcher = Robolectric.buildActivity(DeeplinkDispatchActivity.class, intent).setup().get();
        // Work that the dispatcher posts during setup runs only when the main looper is idled, so
        // the started intent is read after this.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(ArtBaseDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theScreensThatReadTheirOwnLinksAreReachable() {
        // `contains` rather than equality, so other activities matching the same link do not fail
        // these checks.
        assertTrue(screensFor(link("igallery://app/circleDetail?id=3")).contains(IGalleryCommunityDetailsActivity.class.getName()));
        assertTrue(screensFor(link("igallery://app/topicDetail?id=3")).contains(IGalleryCommunityTopicActivity.class.getName()));
        assertTrue(screensFor(link("igallery://app/userDetail?id=3")).contains(UserDetailInfoActivity.class.getName()));
        assertTrue(screensFor(link("igallery://app/activeDetail?id=3")).contains(ExhibitionDetailActivity.class.getName()));
    }
}
