/*
 * Lays out ArtGallery search results as image tiles half the usable screen width wide, each either
 * 16:9 or 9:16 tall depending on whether the entry's plates value is "2". RecyclerView's create
 * and bind callbacks forward to inflateHolder and bindHolder, and bindHolder also tags each image
 * with its URL. When the list is null or empty, a single row still exists and is turned into a
 * full-size empty message. replaceItems and appendItems change the shared items list and refresh
 * all rows. A tap opens WorksInfoActivity with the entry's c_id rather than its p_id.
 */
package com.galmelix.client.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.ArtGallery;
import com.galmelix.client.ui.works.WorksInfoActivity;
import com.ixnezo.util.DimenUtils;
import com.ixnezo.util.LogOut;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageOptions;

public class ArtGalleryCataractHomeSearchAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts as an empty list. The two-argument constructor replaces it with the caller's list,
     * which replaceItems and appendItems then modify directly.
     */
    public List<ArtGallery> items = new ArrayList<>();
    private List<Integer> itemIds;
    private int columnWidth;
    private int imageHeight;

    private int tallImageHeight;

    public ArtGalleryCataractHomeSearchAdapter(Context context) {
        this.context = context;
        float itemPadding = context.getResources().getDimension(R.dimen.item_padding);
        // Requires an Activity context because of the cast. The width is element 0 of
        // getScreenSize minus the item_padding dimension.
        int screenWidth = (int) (DimenUtils.getScreenSize((Activity) context)[0] - itemPadding);
        // Each value is truncated at every division step: a usable width of 720 gives columnWidth
        // 360, imageHeight 360/16=22 and 22*9=198, and tallImageHeight 360/9=40 and 40*16=640.
        this.columnWidth = screenWidth / 2;
        this.imageHeight =  screenWidth / 2 / 16 * 9;
        tallImageHeight = screenWidth / 2 / 9 * 16;
    }

    public ArtGalleryCataractHomeSearchAdapter(Context context, List<ArtGallery> items) {
        this.context = context;
        this.items = items;
        float itemPadding = context.getResources().getDimension(R.dimen.item_padding);
        int screenWidth = (int) (DimenUtils.getScreenSize((Activity) context)[0] - itemPadding);
        this.columnWidth = screenWidth / 2;
        this.imageHeight =  screenWidth / 2 / 16 * 9;
        tallImageHeight = screenWidth / 2 / 9 * 16;
    }


    public ArtGalleryCataractHomeSearchAdapter.ArtGalleryCataractHomeSearchViewHolder inflateHolder(ViewGroup parent, int itemType) {
        return new ArtGalleryCataractHomeSearchAdapter.ArtGalleryCataractHomeSearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ver_image_catara, parent, false));
    }

    public void bindHolder(final ArtGalleryCataractHomeSearchAdapter.ArtGalleryCataractHomeSearchViewHolder holder, final int position) {

        if (items != null && items.size()>0){
            holder.emptyText.setVisibility(View.GONE);

            //重新设置容器
            ViewGroup.LayoutParams containerLayoutParams = holder.container.getLayoutParams();
            // The container is reset to WRAP_CONTENT because a reused holder may still carry the
            // MATCH_PARENT height set by the empty branch below.
            containerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            containerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.container.setLayoutParams(containerLayoutParams);

            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.width = columnWidth;
            layoutParams.height= imageHeight;
            // Any plates value other than exactly "2" leaves the shorter 16:9 height in place.
            if (items.get(position).plates.equals("2")) {
                layoutParams.height = tallImageHeight;
            }

            holder.image.setLayoutParams(layoutParams);

            ImageLoader.getInstance().displayImage(items.get(position).image,holder.image, ImageOptions.galleryOptions());
            // Stores the image URL as the ImageView's tag; nothing in this class reads the tag
            // back.
            holder.image.setTag(items.get(position).image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes c_id to WorksInfoActivity. The position is the one fixed when the row
                    // was bound.
                    WorksInfoActivity.start((Activity) context, items.get(position).c_id);

                    LogOut.d("作品选中的id  ", items.get(position).c_id);
                    LogOut.d("作品选中的位置  ", " position " + position);
                    LogOut.d("作品选中的image  ", items.get(position).image);
                }
            });
        }else {
            //数据错误/无数据,重新设置容器
            ViewGroup.LayoutParams containerLayoutParams = holder.container.getLayoutParams();
            containerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            containerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.container.setLayoutParams(containerLayoutParams);

            holder.emptyText.setVisibility(View.VISIBLE);
            // Dropping the listener and the image keeps the placeholder from inheriting the
            // previous tile's click target and picture.
            holder.image.setOnClickListener(null);
            holder.image.setImageDrawable(null);

        }

         }

    /**
     * Empties the list and notifies before adding the new entries and notifying again. With a null
     * argument the list stays empty and only the placeholder row shows.
     */
    public synchronized void replaceItems(List<ArtGallery> items) {
        this.items.clear();
        notifyDataSetChanged();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing for null. Otherwise it redraws every row after appending.
     */
    public void appendItems(List<ArtGallery> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    class ArtGalleryCataractHomeSearchViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView emptyText;
        RelativeLayout container;
        public ArtGalleryCataractHomeSearchViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_hor_iamge);
            emptyText = (TextView) itemView.findViewById(R.id.tvEmptyMsg);
            container = (RelativeLayout) itemView.findViewById(R.id.layout_parent);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored downstream; every row inflates item_ver_image_catara.
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ArtGalleryCataractHomeSearchAdapter.ArtGalleryCataractHomeSearchViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        // Reports one row for a null or empty list so that the empty message has a row to appear
        // in.
        return items != null && items.size()>0 ? items.size() : 1;
    }
}
