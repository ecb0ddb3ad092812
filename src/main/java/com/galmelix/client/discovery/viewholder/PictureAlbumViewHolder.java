/*
 * Builds the home album block: a title, a "more" icon and a "more" label that both open the
 * drawing list with "2", and a horizontal RecyclerView of album cards. The constructor sets up the
 * layout manager, spacing and adapter once. setData rebuilds a HomeArtListModel of "draw" entries
 * in list order and replaces the adapter's contents. The holder itself serves as the cards'
 * DrawClick, so a card click opens the detail screen with the card's position indexing into that
 * model.
 */
package com.galmelix.client.discovery.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.discovery.bean.DiscoveryBean;
import com.galmelix.client.drawinglist.ui.IGalleryDrawingListOldActivity;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.view.easyrecyclerview.FixedRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-画集列表
 */
public class PictureAlbumViewHolder extends RecyclerView.ViewHolder implements DrawClick {

    private final Context mContext;
    /**
     * 标题
     */
    public final TextView titleTv;

    private final FixedRecyclerView pictureAlbumRv;

    /**
     * Rebuilt on every bind in the same order as the adapter's items, so a card's data position
     * points at the matching entry.
     */
    private HomeArtListModel model;

    /**
     * Created once in setHorLayoutManager from the constructor, so it is already set whenever
     * setData runs.
     */
    private RecyclerArrayAdapter<DiscoveryBean.ListBean> mAdapter;

    public PictureAlbumViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        titleTv = itemView.findViewById(R.id.titleTv);
        ImageView moreIv = itemView.findViewById(R.id.moreIv);
        pictureAlbumRv = itemView.findViewById(R.id.pictureAlbumRv);
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IGalleryDrawingListOldActivity.launch(mContext, "2");
            }
        });

        TextView moreTv = itemView.findViewById(R.id.moreTv);
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IGalleryDrawingListOldActivity.launch(mContext, "2");
            }
        });

        // Setup must happen here and only once; repeating it per bind would stack another spacing
        // decoration each time.
        setHorLayoutManager();
    }

    public void setData(DiscoveryBean discoveryBean) {
        titleTv.setText(discoveryBean.getTitle());
        model = new HomeArtListModel();
        List<HomeArtsListItemBean> list = new ArrayList<>();
        // Only the id and the type "draw" are copied, and index i of the model matches index i of
        // the adapter list.
        for (int i = 0; i < discoveryBean.getList().size(); i++) {
            HomeArtsListItemBean<Object> artsListItemBean = new HomeArtsListItemBean<>();
            artsListItemBean.setId(discoveryBean.getList().get(i).getId());
            artsListItemBean.setType("draw");
            list.add(artsListItemBean);
        }
        model.setList(list);
        if(mAdapter != null) {
            // Clearing before addAll makes a recycled holder show only the new bean's items.
            mAdapter.clear();
            mAdapter.addAll(discoveryBean.getList());
        }
    }

    //设置横向列表管理
    private void setHorLayoutManager() {
        pictureAlbumRv.addItemDecoration(new SpaceItemDecoration());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pictureAlbumRv.setLayoutManager(linearLayoutManager);
        mAdapter = new RecyclerArrayAdapter<DiscoveryBean.ListBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Every card gets this holder as its click callback, which routes clicks to
                // drawItemClick.
                return new PictureAlbumItemViewHolder(parent, mContext, PictureAlbumViewHolder.this);
            }
        };
        pictureAlbumRv.setAdapter(mAdapter);

        pictureAlbumRv.setHasFixedSize(true);
        /**
         * 禁止横向nestedScrollView滑动
         */
        pictureAlbumRv.setNeedInterceptHorizontal(false);
        pictureAlbumRv.setNestedScrollingEnabled(false);

    }

    /**
     * 点击item
     */
    @Override
    public void drawItemClick(String id, int dataPosition) {
        // The id is not used; only dataPosition picks the entry in model. 56 and true are passed
        // through unchanged.
        ArtBaseDetailActivity.launch(mContext, 56, true, dataPosition, model);
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The first card gets space30 on its left and the last card space30 on its right, and
            // all other sides get space10, so neighbouring cards sit two space10 apart. For
            // example, with three cards, positions 0, 1 and 2 get left/right offsets of 30/10,
            // 10/10 and 10/30.
            int outerSpace = view.getContext().getResources().getDimensionPixelSize(R.dimen.space30);
            int innerSpace = view.getContext().getResources().getDimensionPixelSize(R.dimen.space10);
            // A view that is being removed can report RecyclerView.NO_POSITION (-1); it then takes
            // the inner spacing of the final branch.
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount() - 1;
            // A single card matches this first branch, so it gets inner rather than outer spacing
            // on its right.
            if (position == 0) {
                outRect.left = outerSpace;
                outRect.right = innerSpace;
            } else if (position == count) {
                outRect.left = innerSpace;
                outRect.right = outerSpace;
            } else {
                outRect.left = innerSpace;
                outRect.right = innerSpace;
            }
        }
    }
}
