/*
 * Shows the appreciation section of the discovery page: a title above a horizontal list of image
 * cards. Tapping a card opens a screen chosen by the item's type code. The outer holder builds its
 * RecyclerView, spacing decoration and adapter once in the constructor. setData then only sets the
 * title and hands the item list to that adapter, which redraws every card. Each inner item holder
 * loads the card image and title, then installs a click listener that switches on getTypeX against
 * the constant codes, records a click event for most types and launches the matching screen.
 */
package com.galmelix.client.discovery.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.discovery.bean.DiscoveryBean;
import com.galmelix.client.discovery.everydaypic.EveryDayListActivity;
import com.galmelix.client.discovery.everydaypic.EveryDayPicActivity;
import com.galmelix.client.discovery.view.GifActivity;
import com.galmelix.client.main.ui.ArtCourseListActivity2;
import com.galmelix.client.main.ui.ArtMoreProductsActivity;
import com.galmelix.client.main.ui.HomeVisionActivity;
import com.galmelix.trackingsdk.beans.track.ClickTrackingBean;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：发现页--欣赏
 **/
public class AppreciateRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final Context mContext;
    private RecyclerView appreciateRv;
    private final AppreciateAdapter appreciateAdapter = new AppreciateAdapter();
    public TextView titleTv;

    /**
     * Type codes compared against each item's getTypeX in the click switch; an item whose code
     * matches none of these does nothing when tapped.
     */
    private final int CLASSICART = 4;

    private final int GIF = 5;

    private final int ARTCOURSE = 6;

    private final int ARTLECTURE = 7;

    private final int PHOTOGRAPHY = 14;

    private final int EVERYPIC = 16;

    /**
     * Layout manager, decoration and adapter are attached once per holder, so rebinding through
     * setData never stacks a second decoration or replaces the adapter.
     */
    public AppreciateRecyclerViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        titleTv = itemView.findViewById(R.id.titleTv);
        appreciateRv = itemView.findViewById(R.id.appreciateRv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        appreciateRv.addItemDecoration(new SpaceItemDecoration());
        appreciateRv.setLayoutManager(layoutManager);
        appreciateRv.setAdapter(appreciateAdapter);
    }

    /**
     * The list must not be null, since the adapter reads its size; an empty list shows only the
     * title with no cards.
     */
    public void setData(DiscoveryBean mDiscoveryBean) {
        final List<DiscoveryBean.ListBean> list = mDiscoveryBean.getList();
        titleTv.setText(mDiscoveryBean.getTitle());
        appreciateAdapter.setDataList(list);
    }

    private class AppreciateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<DiscoveryBean.ListBean> dataList = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AppreciateItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appreciate_recyclerview, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final AppreciateItemViewHolder vh = (AppreciateItemViewHolder) holder;
            final DiscoveryBean.ListBean bean = dataList.get(position);
            vh.setData(getItemCount(), bean, position);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Stores the caller's list object itself and redraws all cards, so later changes to that
         * list show on the next rebind.
         */
        public void setDataList(List<DiscoveryBean.ListBean> list) {
            this.dataList = list;
            notifyDataSetChanged();
        }
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The first card gets the wider space30 gap on its left, the last card gets it on its
            // right, and gaps between cards are space10 on each side. With three cards itemCount
            // is 2: position 0 gets left space30 and right space10, position 1 gets space10 on
            // both sides, and position 2 gets left space10 and right space30. A single card
            // matches the first branch, so its right gap stays space10.
            final int leftRightSpace = view.getContext().getResources().getDimensionPixelSize(R.dimen.space30);
            final int middleSpace = view.getContext().getResources().getDimensionPixelSize(R.dimen.space10);
            final int p = parent.getChildAdapterPosition(view);
            // Holds the last valid position, not the item count.
            final int itemCount = parent.getAdapter().getItemCount() - 1;
            if (p == 0) {
                outRect.left = leftRightSpace;
                outRect.right = middleSpace;
            } else if (p == itemCount) {
                outRect.left = middleSpace;
                outRect.right = leftRightSpace;
            } else {
                outRect.left = middleSpace;
                outRect.right = middleSpace;
            }
        }
    }

    private class AppreciateItemViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final CardView cardView;
        public ImageView itemIv;
        public TextView titleTv;

        public AppreciateItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            cardView = itemView.findViewById(R.id.cardView);
            itemIv = itemView.findViewById(R.id.ItemIv);
            titleTv = itemView.findViewById(R.id.titleTv);
        }

        /**
         * Runs on every bind, so the click listener is replaced each time and always captures the
         * bean now shown.
         */
        public void setData(int itemCount, DiscoveryBean.ListBean appreciateBean, int position) {
            titleTv.setText(appreciateBean.getTitle());

            ImageLoaderV4.getInstance().displayImage(IGalleryApplication.getInstance(),
                    appreciateBean.getImage(), itemIv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking indices 1 to 4 go with CLASSICART, GIF, ARTCOURSE and PHOTOGRAPHY;
                    // ARTLECTURE only shows a toast, and EVERYPIC launches without a tracking
                    // event.
                    switch (appreciateBean.getTypeX()) {
                        case CLASSICART:
                            BoeTracking.trackEvent(new ClickTrackingBean("appreciate",1));
                            // Screens are launched with the outer holder's context, not the item
                            // holder's own context field.
                            ArtMoreProductsActivity.launch(mContext,"art_ai",appreciateBean.getTitle());
                            break;
                        case GIF:
                            BoeTracking.trackEvent(new ClickTrackingBean("appreciate",2));
                            GifActivity.launch(mContext,appreciateBean.getTitle());
                            break;
                        case ARTCOURSE:
                            BoeTracking.trackEvent(new ClickTrackingBean("appreciate",3));
                            ArtCourseListActivity2.launch(mContext,appreciateBean.getTitle());
                            break;
                        case ARTLECTURE:
                            Toast.makeText(mContext,"艺术家讲堂",Toast.LENGTH_SHORT).show();
                            break;
                        case PHOTOGRAPHY:
                            BoeTracking.trackEvent(new ClickTrackingBean("appreciate",4));
                            HomeVisionActivity.launch(mContext,appreciateBean.getTitle());
                            break;
                        case EVERYPIC:
                            // A cid of 0 opens the list screen; any other cid opens the picture
                            // screen for that cid, passed as a decimal string.
                            if (appreciateBean.getCid()==0){
                                EveryDayListActivity.launch(mContext,appreciateBean.getTitle());
                            }else {
                                EveryDayPicActivity.launch(mContext,appreciateBean.getTitle(),""+appreciateBean.getCid());
                            }
                            break;
                    }
                }
            });
        }
    }
}
