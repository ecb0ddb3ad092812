/*
 * Binds a HomeArtMuseumItemView through MultiTypeAdapter into a real RecyclerView holder and taps
 * its follow button. It then checks the request the tap sends and the button's background before
 * and after. A StandInSession is started and signed in before each test and stopped after it, and
 * the device id is set in Constant before any request goes out.
 */
package com.galmelix.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.discovery.view.PictureBookActivity;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtMuseumItemView;
import com.galmelix.client.main.model.RecommendMuseumItemBean;
import com.galmelix.client.main.model.RecommendMuseumListDataBean;
import com.galmelix.client.util.Constant;
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * The recommended-museums card of the art home tab: its follow button shows whether the museum
 * is followed (attention state "0"), before and after a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeArtMuseumCellTest {
    /**
     * Path the server answer is seeded for and whose request the test waits on.
     */
    private static final String FOLLOW = "member-api/artGallery/attentionMuseum";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // Constant.DEVICEID is static and shared, so it is filled before the card can send
        // anything.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void followingAMuseumShowsItFollowed() {
        // An empty JSON object is enough of an answer for the follow to complete.
        session.server.seed(FOLLOW, "{}");
        // the art home tab's own screens are IGalleryBaseActivity ones, which the card's follow needs
        PictureBookActivity host = Robolectric.buildActivity(PictureBookActivity.class).setup().get();
        RecommendMuseumItemBean museum = new RecommendMuseumItemBean();
        museum.setId("m1");
        museum.setNike("山水美术馆");
        museum.setWorksNum("3");
        // Starts at "1", which is why the unfocus background is expected before the tap.
        museum.setAttentionState("1");
        RecommendMuseumListDataBean museums = new RecommendMuseumListDataBean();
        museums.setMemberList(Collections.singletonList(museum));
        RecyclerView recyclerView = new RecyclerView(host);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(RecommendMuseumListDataBean.class, new HomeArtMuseumItemView(host, "2"));
        adapter.setItems(Arrays.asList(museums));
        recyclerView.setAdapter(adapter);
        // createViewHolder and bindViewHolder are called directly, so the cell is bound without
        // waiting for a layout pass.
        MultiViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        Button follow = holder.itemView.findViewById(R.id.focusBtn);
        // getCreatedFromResId reports which mipmap the background drawable was loaded from.
        assertEquals(R.mipmap.recommend_unfocus_btn, shadowOf(follow.getBackground()).getCreatedFromResId());

        follow.performClick();

        // "0" follows
        assertEquals("0", session.awaitRequest(FOLLOW).param("operator"));
        // The bean's state changes only after the server answers, so it is polled rather than read
        // once.
        assertTrue(StandInSession.await(() -> "0".equals(museum.getAttentionState())));
        assertEquals(R.mipmap.recommend_focused_btn, shadowOf(follow.getBackground()).getCreatedFromResId());
    }
}
