/*
 * Shows ArtGallery entries as image tiles whose width is half the usable screen width and whose
 * height is either short (16:9) or tall (9:16), chosen by each entry's plates value, with images
 * loaded through ImageLoader. RecyclerView calls onCreateViewHolder and onBindViewHolder, which
 * forward to inflateHolder and bindHolder, and every row uses the same layout. When the list is
 * null or empty, getItemCount still reports one row, and bindHolder turns that row into a
 * full-size empty message. replaceItems and appendItems change the shared items list and redraw
 * everything. Tapping a tile opens WorksInfoActivity with the entry's p_id.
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

public class ArtGalleryCataractAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * Public and changed in place by replaceItems and appendItems. The two-argument constructor
     * swaps in the caller's own list, so those calls then change that list as well.
     */
    public List<ArtGallery> items = new ArrayList<>();
    private List<Integer> itemIds;
    private int columnWidth;
    private int imageHeight;

    private int tallImageHeight;

    public ArtGalleryCataractAdapter(Context context) {
        this.context = context;
        float itemPadding = context.getResources().getDimension(R.dimen.item_padding);
        // The context is cast to Activity, so any other Context throws ClassCastException. Element
        // 0 of getScreenSize is taken as the width and reduced by the item_padding dimension.
        int screenWidth = (int) (DimenUtils.getScreenSize((Activity) context)[0] - itemPadding);
        // Integer division runs before multiplication, so the heights fall slightly short of the
        // exact ratios. For example, a usable width of 1060 gives columnWidth 530, imageHeight
        // 530/16=33 and 33*9=297, and tallImageHeight 530/9=58 and 58*16=928.
        this.columnWidth = screenWidth / 2;
        this.imageHeight =  screenWidth / 2 / 16 * 9;
        tallImageHeight = screenWidth / 2 / 9 * 16;
    }

    public ArtGalleryCataractAdapter(Context context, List<ArtGallery> items) {
        this.context = context;
        this.items = items;
        float itemPadding = context.getResources().getDimension(R.dimen.item_padding);
        int screenWidth = (int) (DimenUtils.getScreenSize((Activity) context)[0] - itemPadding);
        this.columnWidth = screenWidth / 2;
        this.imageHeight =  screenWidth / 2 / 16 * 9;
        tallImageHeight = screenWidth / 2 / 9 * 16;
    }


    public ArtGalleryCataractAdapter.ArtGalleryCataractViewHolder inflateHolder(ViewGroup parent, int itemType) {
        return new ArtGalleryCataractAdapter.ArtGalleryCataractViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ver_image_catara, parent, false));
    }

    public void bindHolder(final ArtGalleryCataractAdapter.ArtGalleryCataractViewHolder holder, final int position) {
        if (items != null && items.size()>0){
            holder.emptyText.setVisibility(View.GONE);

            //重新设置容器
            ViewGroup.LayoutParams containerLayoutParams = holder.container.getLayoutParams();
            // A recycled holder may last have shown the empty placeholder, which stretched the
            // container to MATCH_PARENT height, so the height is put back to WRAP_CONTENT here.
            containerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            containerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.container.setLayoutParams(containerLayoutParams);

            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.width = columnWidth;
            layoutParams.height= imageHeight;
            // Only the exact string "2" selects the tall height; any other plates value keeps the
            // 16:9 height.
            if (items.get(position).plates.equals("2")) {
                layoutParams.height = tallImageHeight;
            }

            holder.image.setLayoutParams(layoutParams);

            ImageLoader.getInstance().displayImage(items.get(position).image,holder.image, ImageOptions.galleryOptions());
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position used here is the one captured when the row was bound, and the
                    // cast again requires an Activity context.
                    WorksInfoActivity.start((Activity) context, items.get(position).p_id);

                    LogOut.d("作品选中的id  ", items.get(position).p_id);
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
            // Clearing the listener and the drawable stops the placeholder row from showing, or
            // opening, whatever tile this holder displayed before.
            holder.image.setOnClickListener(null);
            holder.image.setImageDrawable(null);
        }


    }

    /**
     * Clears the list and notifies, then copies in the new entries and notifies again. A null
     * argument leaves the list empty, so the placeholder row appears. The method is synchronized
     * on the adapter instance.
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
     * A null argument is ignored and triggers no refresh. Otherwise the whole data set is redrawn,
     * not just the appended range.
     */
    public void appendItems(List<ArtGallery> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    class ArtGalleryCataractViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView emptyText;
        RelativeLayout container;
        public ArtGalleryCataractViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_hor_iamge);
            emptyText = (TextView) itemView.findViewById(R.id.tvEmptyMsg);
            container = (RelativeLayout) itemView.findViewById(R.id.layout_parent);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed through, but inflateHolder ignores it, so all rows share one layout.
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ArtGalleryCataractAdapter.ArtGalleryCataractViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        // A null list or zero items yields 1, which bindHolder renders as the empty message; five
        // items yield 5.
        return items != null && items.size()>0 ? items.size() : 1;
    }
}
