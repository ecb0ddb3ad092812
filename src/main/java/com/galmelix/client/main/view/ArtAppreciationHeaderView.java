/*
 * Shows up to two art-appreciation entries in a header: a classic slot and a modern slot.
 * onCreateView must run first, because it inflates the layout and fills the bound view fields that
 * setListContentData writes to. loadData fetches the icon list and passes it to
 * setListContentData. Whenever there is nothing to show, the optional listener's
 * onNoAppreciationData is called. release clears the context and listener.
 */
package com.galmelix.client.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelix.client.R;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.ArtGetAppreciationIconApi;
import com.galmelix.client.main.listener.IHomeArtAppreciationHeaderListener;
import com.galmelix.client.main.model.ArtAppreciationBean;
import com.galmelix.client.main.model.art.ArtAppreciationListBean;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class ArtAppreciationHeaderView extends PriorityHeaderView {
    private Context mContext;
    @BindView(R.id.home_art_appreciation_header_content)
    LinearLayout mArtAppreciationContent;
    @BindView(R.id.classicArtRl)
    RelativeLayout classicArtRl;
    @BindView(R.id.classicIv)
    ImageView classicIv;
    @BindView(R.id.classicTitleTv)
    TextView classicTitleTv;
    @BindView(R.id.modernArtRl)
    RelativeLayout modernArtRl;
    @BindView(R.id.modernIv)
    ImageView modernIv;
    @BindView(R.id.modernTitleTv)
    TextView modernTitleTv;

    /**
     * Told when there is nothing to show: missing or empty data, a request error, or a failed
     * response. It may be null, so every call site checks it first.
     */
    private IHomeArtAppreciationHeaderListener listener;

    /**
     * Uses a default priority of 3; the two-argument constructor lets the caller choose it.
     */
    public ArtAppreciationHeaderView(Context mContext) {
        this.mContext = mContext;
        setPriority(3);
    }

    public ArtAppreciationHeaderView(Context context, int priority) {
        this.mContext = context;
        setPriority(priority);
    }

    @Override
    public void release() {
        // After this, no-data callbacks are silently skipped. onCreateView and setListContentData
        // both use mContext, so they belong before release.
        this.mContext = null;
        this.listener = null;
    }

    @Override
    public void clear() {

    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Inflates without attaching to the parent, so the caller adds the returned view.
        // ButterKnife.bind then fills the @BindView fields.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_art_appreciation_header, parent, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onBindView(View headerView) {

    }

    public void setListContentData(ArtAppreciationListBean bean) {
        // A null bean, a null list and an empty list are all treated as no data. The listener is
        // told, and the views are left exactly as they were.
        if (bean == null || bean.getIconList() == null || bean.getIconList().size() == 0 ) {
            if (listener != null) {
                listener.onNoAppreciationData();
            }
            return;
        }
        // Only the first two entries are ever used. The first fills the classic slot with its own
        // title and image, and is also what makes the content container visible.
        ArtAppreciationBean appreciationBean = bean.getIconList().get(0);
        mArtAppreciationContent.setVisibility(View.VISIBLE);
        classicTitleTv.setText(appreciationBean.getTitle());
        ImageLoaderV4.getInstance().displayImageCenterCropRound(mContext,appreciationBean.getImage(),classicIv, R.drawable.default_bg_cdb3dd, 2.5f);
        classicArtRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // A second entry puts its image in the modern slot under a fixed string title. With
        // exactly one entry the modern slot keeps its layout defaults. With three entries, entries
        // 0 and 1 are shown and entry 2 is ignored.
        if(bean.getIconList().size() > 1){
            ArtAppreciationBean appreciationBean2 = bean.getIconList().get(1);
            modernTitleTv.setText(R.string.morden_art_title);
            ImageLoaderV4.getInstance().displayImageCenterCropRound(mContext,appreciationBean2.getImage(),modernIv, R.drawable.default_bg_cdb3dd, 2.5f);
            modernArtRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }


    public void loadData(){
        // On success the data, possibly null, goes to setListContentData, which reports the
        // no-data case itself. Errors and failed responses go straight to the listener.
        HttpEngine.getInstance().doHttpRequest(new ArtGetAppreciationIconApi(), new HttpRequestListener<GalleryBaseModel<ArtAppreciationListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtAppreciationListBean> result, String message) {
                ArtAppreciationListBean data = result.getData();
                setListContentData(data);
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onNoAppreciationData();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtAppreciationListBean> result, String message) {
                if (listener != null) {
                    listener.onNoAppreciationData();
                }
            }
        });
    }

    public void setListener(IHomeArtAppreciationHeaderListener listener) {
        this.listener = listener;
    }
}
