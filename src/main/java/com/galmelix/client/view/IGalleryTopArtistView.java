/*
 * Shows a horizontally scrolling row of artists, each with a round avatar and a shortened
 * nickname. setViewData copies the caller's list into mItemList and hands it to the adapter. The
 * adapter inflates one holder per item and binds each ArtistBean through that holder. Tapping an
 * avatar opens the user detail screen for that artist's uid, using the Context passed in at bind
 * time.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.bean.newbean.ArtistBean;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;

public class IGalleryTopArtistView  extends LinearLayout {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private IGalleryTopArtistViewAdapter mIGalleryTopArtistViewAdapter;
    /**
     * Backing list owned by the view and refilled in place; the adapter is handed this same
     * instance.
     */
    private ArrayList<ArtistBean> mItemList = new ArrayList<ArtistBean>();
    public IGalleryTopArtistView(Context context) {
        super(context);
        initView(context);
    }

    public IGalleryTopArtistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IGalleryTopArtistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.igallery_artist_top_item_view, this, true);
        mRecyclerView  = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIGalleryTopArtistViewAdapter = new IGalleryTopArtistViewAdapter(mContext);
        mRecyclerView.setAdapter(mIGalleryTopArtistViewAdapter);
    }

    public void setViewData(ArrayList<ArtistBean> list){
        // A null or empty list keeps the artists already shown; only a non-empty list replaces
        // them.
        if(list != null && list.size() > 0){
            mItemList.clear();
            mItemList.addAll(list);
        }

        // Runs in both cases, so the adapter is always given the current mItemList.
        mIGalleryTopArtistViewAdapter.setItemList(mItemList);

    }

    private class IGalleryTopArtistViewHolder extends RecyclerView.ViewHolder {
        private ImageView baseCirIconIv;
        private TextView baseIconTv;


        public IGalleryTopArtistViewHolder(View itemView) {
            super(itemView);
            baseCirIconIv = (ImageView) itemView.findViewById(R.id.base_cir_icon_iv);
            baseIconTv = (TextView) itemView.findViewById(R.id.base_icon_tv);
        }

        /**
         * Context and bean are final so the click listener below can capture them.
         */
        public void setViewData(final Context context, final ArtistBean mArtistBean){
            if(mArtistBean !=null){
                // The default user image stands in as the placeholder while the avatar loads.
                CommonImageLoader.getLoader(context).placeholder(R.mipmap.default_user_img)
                        .load(mArtistBean.getImage())
                        .displayCircleImage(baseCirIconIv);
                String name=mArtistBean.getNike();
                // Names longer than five characters are cut to four plus an ellipsis, e.g.
                // "abcdef" becomes "abcd..."; a five-character name stays whole, and a null or
                // empty name is set as it is.
                if (!TextUtils.isEmpty(name)&&name.length()>5) {
                    name=name.substring(0,4)+"...";
                }
                baseIconTv.setText(name);
                // Only the avatar is clickable, not the name; the listener is replaced on each
                // bind, so a recycled row opens the artist it now shows.
                baseCirIconIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDetailInfoActivity.launch(context, mArtistBean.getUid(), -1, "");
                    }
                });
            }
        }
    }

    private class IGalleryTopArtistViewAdapter extends RecycleBaseAdapter<ArtistBean> {

        public IGalleryTopArtistViewAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Logs each created holder's viewType at error level.
            Logger.YMM().e("haitian", "viewType =" + viewType);
            return new IGalleryTopArtistViewHolder(inflateView(context, R.layout.igallery_artist_top_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Fetches the bean for this position, then binds it only if the holder is the artist
            // holder type.
            ArtistBean mBean = mItemList.get(position);
            if (holder instanceof IGalleryTopArtistViewHolder) {
                ((IGalleryTopArtistViewHolder) holder).setViewData(mContext, mBean);
            }
        }
    }
}
