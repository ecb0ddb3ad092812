/*
 * Drives the relation-graph screen with a signed-in session whose server answers the atlas path.
 * It checks the parameters of each atlas request, how the back button returns through levels, and
 * the sheet a category node opens. Node taps are simulated by calling click on the activity with a
 * bean built to match the seeded child, not by touching the drawn graph. Each level's answer is
 * awaited by its request and then by drawLevel before the test goes on.
 */
package com.galmelix.client.art.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.art.model.RelationChildBean;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

/**
 * The art-relation graph, as the atlas's hot tags open it: the keyword's relations are asked of
 * ig-rs/h5market/artAtlas/getArtAtlas; a related node opens its own level, and back returns to the
 * level before, then leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtRelationActivityTest {
    private static final String ATLAS = "ig-rs/h5market/artAtlas/getArtAtlas";
    /**
     * Started and signed in before any screen is built; tearDown stops it.
     */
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

    /** Waits for the answer (its loading dialog closes) and lets the graph draw its level (100 ms after the answer). */
    private static void drawLevel() {
        // getLatestDialog must already return the loading dialog, or this throws on null.
        StandInSession.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aRelatedNodeOpensItsLevelAndBackReturns() {
        session.server.seed(ATLAS, "{\"showKeyWord\":\"山水\",\"label\":\"山水\",\"children\":["
                + "{\"id\":\"1\",\"dataType\":\"2\",\"showKeyWord\":\"范宽\",\"text\":\"范宽\",\"orgType\":\"1\",\"orgKeyword\":\"山水\"}]}");
        Activity atlas = Robolectric.buildActivity(Activity.class).setup().get();
        // The keyword and the second argument, 1, come back as the first request's keyword and
        // queryType.
        ArtRelationActivity.launch(atlas, "山水", "1", "", "");
        ArtRelationActivity activity = Robolectric.buildActivity(ArtRelationActivity.class,
                shadowOf(atlas).getNextStartedActivity()).setup().get();
        StandInServer.Recorded first = session.awaitRequest(ATLAS);
        assertEquals("山水", first.param("keyword"));
        assertEquals("1", first.param("queryType"));
        drawLevel();

        // the graph hands the tapped node (the one the server sent) to its listener, the screen
        RelationChildBean node = new RelationChildBean();
        node.setId("1");
        node.setDataType("2");
        node.setShowKeyWord("范宽");
        node.setOrgType("1");
        node.setOrgKeyword("山水");
        // Cleared so the awaited request below is the node's own and not the first level's.
        session.server.clearRequests();
        activity.click(node);
        StandInServer.Recorded next = session.awaitRequest(ATLAS);
        assertEquals("范宽", next.param("keyword"));
        // queryType takes the node's dataType, and orgType and orgKeyword are passed on from the
        // node.
        assertEquals("2", next.param("queryType"));
        assertEquals("1", next.param("orgType"));
        assertEquals("山水", next.param("orgKeyword"));
        drawLevel();

        activity.findViewById(R.id.backImg).performClick();
        // The first back returns from the node's level to the keyword's level and keeps the screen
        // open; the second finishes it.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.backImg).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCategoryOpensItsSheetTitledFirstAndItsMoreGoesOn() {
        session.server.seed(ATLAS, "{\"showKeyWord\":\"山水\",\"label\":\"山水\",\"children\":["
                + "{\"id\":\"1\",\"dataType\":\"4\",\"showKeyWord\":\"山水画\",\"text\":\"以山川为题的画\"}]}");
        Activity atlas = Robolectric.buildActivity(Activity.class).setup().get();
        ArtRelationActivity.launch(atlas, "山水", "1", "", "");
        ArtRelationActivity activity = Robolectric.buildActivity(ArtRelationActivity.class,
                shadowOf(atlas).getNextStartedActivity()).setup().get();
        session.awaitRequest(ATLAS);
        drawLevel();

        RelationChildBean node = new RelationChildBean();
        // A dataType 4 node opens a sheet rather than a new level; no id or org values are set on
        // it.
        node.setDataType("4");
        node.setShowKeyWord("山水画");
        node.setText("以山川为题的画");
        activity.click(node);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet counts as laid out once its description has a height.
        StandInSession.await(() -> sheet.findViewById(R.id.conditionTxt).getHeight() > 0);
        TextView title = sheet.findViewById(R.id.titleTxt);
        assertEquals("山水画", title.getText().toString());
        assertTrue(title.isShown());
        // the sheet's title stands above its description
        int[] titleAt = new int[2];
        int[] textAt = new int[2];
        title.getLocationOnScreen(titleAt);
        sheet.findViewById(R.id.conditionTxt).getLocationOnScreen(textAt);
        // The title's bottom edge must not pass below the description's top.
        assertTrue(titleAt[1] + title.getHeight() <= textAt[1]);

        session.server.clearRequests();
        // More sends an atlas request for the category's keyword and closes the sheet.
        sheet.findViewById(R.id.moreImg).performClick();
        assertEquals("山水画", session.awaitRequest(ATLAS).param("keyword"));
        assertFalse(sheet.isShowing());
    }
}
