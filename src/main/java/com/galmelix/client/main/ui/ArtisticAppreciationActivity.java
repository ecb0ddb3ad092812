package com.galmelix.client.main.ui;

import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;

/**
 * 艺术鉴赏
 */
public class ArtisticAppreciationActivity extends IGalleryBaseActivity {
    /**
     * 古典艺术 3
     */
    public static final String CLASSIC_ART = "3";
    /**
     * 现代艺术 4
     */
    public static final String MORDEN_ART = "4";
    private String channel;

    /**
     * channel should be CLASSIC_ART or MORDEN_ART; it is passed to the fragment as its tag.
     */
    public static void launch(Context context, String channel) {
        Intent intent = new Intent();
        intent.setClass(context, ArtisticAppreciationActivity.class);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_artistic_appreciation;
    }

    @Override
    protected void initContentView() {
        ButterKnife.bind(this);

        channel = getIntent().getStringExtra("channel");
        // Any other value, null included, shows the classic title.
        if (MORDEN_ART.equals(channel)) {
            tvTitle.setText(R.string.morden_art_title);
        } else {
            tvTitle.setText(R.string.classic_art_title);
        }
        // A recreated activity keeps its restored fragment, so one is added only to an empty
        // container. commitAllowingStateLoss does not throw once state is saved, but the add may
        // then be lost on restore.
        if (getSupportFragmentManager().findFragmentById(R.id.containerFl) == null) {
            ArtistAppreciationFragment fragment = ArtistAppreciationFragment.newInstance(channel);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.containerFl, fragment)
                    .commitAllowingStateLoss();
        }

    }

    @Override
    protected void setContentListener() {

    }


}
