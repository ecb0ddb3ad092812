/*
 * Checks that one HomeArtProductItemView holder, bound to a work flagged as AI and then rebound to
 * a work flagged as audio, ends with the audio icon view as the layout inflated it. The work()
 * helper builds each bean with a loopback image URL and the two flags. The holder is created once
 * and bound twice, as RecyclerView does when it reuses a cell.
 */
package com.galmelix.client.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtProductItemView;
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

import com.task.force.commonacc.sdk.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The single-work card of the art home tab: a card the list reuses shows the icon of the work it
 * now holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HomeArtProductCellTest {

    @Before
    public void setUp() {
        // The image loader binds its requests to the application the SDK base keeps.
        ((BaseApplication) RuntimeEnvironment.getApplication()).parentInit(false);
    }

    /**
     * Title is the id itself; the image URL is built from the id on the loopback address.
     */
    private static HomeLstRecommendDetailBean work(String id, String ifAudio, String ifAI) {
        HomeLstRecommendDetailBean bean = new HomeLstRecommendDetailBean();
        bean.setId(id);
        bean.setTitle(id);
        bean.setImage("http://127.0.0.1/" + id + ".png");
        bean.setDefaultImgResourceId(-1);
        bean.setIfAudio(ifAudio);
        bean.setIfAI(ifAI);
        return bean;
    }

    @Test
    public void aFreshCardBoundToAnAiWorkAndThenToAnAudioWorkDropsTheAiIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(HomeLstRecommendDetailBean.class, new HomeArtProductItemView(activity, "2", null));
        adapter.setItems(Arrays.asList(work("ai", "0", "1"), work("audio", "1", "0")));
        recyclerView.setAdapter(adapter);
        MultiViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(0));
        ImageView audioIv = holder.itemView.findViewById(R.id.audioIv);
        // The drawable the layout inflated, kept to compare against after both bindings.
        Object layoutIcon = audioIv.getDrawable();

        // Position 0 has ifAI "1" and position 1 has ifAudio "1", both bound into the same holder.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);

        // After the audio work the icon is visible and is the layout's own drawable again, so
        // nothing from the AI binding is left on it.
        assertEquals(View.VISIBLE, audioIv.getVisibility());
        assertEquals(layoutIcon, audioIv.getDrawable());
    }
}
