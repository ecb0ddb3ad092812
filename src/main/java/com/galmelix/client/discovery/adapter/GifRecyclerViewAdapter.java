/*
 * Feeds a staggered grid of image cards, optionally followed by one "no more data" footer row.
 * getItemCount and getItemViewType both treat index dataList.size() as the footer while showFooter
 * is on. onCreateViewHolder inflates the matching layout, and onBindViewHolder either shows the
 * footer text or hands the bean to the card holder. Each card sizes its image from a plates code
 * or from the bean's own width and height, loads it at that size and reports clicks through the
 * ProductClick callback. setData replaces the list, and setShowFooter adds or removes the footer
 * with targeted notifications.
 */
package com.galmelix.client.discovery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.discovery.bean.GifBean;
import com.galmelix.client.util.Util;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GifRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, but setData swaps in the caller's list by reference, which may be null; every
     * size check below guards against null.
     */
    private List<GifBean.DataListBean> dataList = new ArrayList<>();
    private ProductClick productClick;
    private boolean showFooter = false;
    /**
     * The default view type from super.getItemViewType is 0, so -1 marks only the footer.
     */
    public int FOOT_TYPE = -1;

    public GifRecyclerViewAdapter(ProductClick productClick) {
        this.productClick = productClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer layout is used only while showFooter is on and the type matches; every other
        // type gets a card.
        if (showFooter && viewType == FOOT_TYPE) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.igallery_no_data_layout, parent, false);
            BaseNoDataHolder noMoreDataHolder = new BaseNoDataHolder(rootView);
            return noMoreDataHolder;
        }
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_gif, parent, false);
        return new GitViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The footer sits one past the last card, at index dataList.size(); the instanceof check
        // keeps a card holder at that index from being cast.
        if (showFooter && position == (dataList != null ? dataList.size() : 0) && viewHolder instanceof BaseNoDataHolder) {
            BaseNoDataHolder noMoreDataHolder = (BaseNoDataHolder) viewHolder;
            noMoreDataHolder.endView.setVisibility(View.VISIBLE);
            noMoreDataHolder.endView.setTextColor(Color.BLACK);
        } else if (viewHolder instanceof GitViewHolder) {
            ((GitViewHolder) viewHolder).setData(dataList.get(position), position, productClick);
        }
    }


    @Override
    public int getItemCount() {
        // The footer adds exactly one row, so a null list with the footer on still counts 1.
        if (showFooter) {
            return dataList != null ? dataList.size() + 1 : 1;
        } else {
            return dataList != null ? dataList.size() : 0;
        }
    }

    private class GitViewHolder extends RecyclerView.ViewHolder {

        private final int imgWidth;
        private final Context mContext;
        private final ImageView itemIv;
        private final TextView titleTv;
        private final ImageView tipsIv;

        public GitViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // One column is half the screen width after 40dp of spacing. For example, a 1080 px
            // screen at density 3 loses 120 px, giving (1080 - 120) / 2 = 480.
            imgWidth = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 40f)) / 2;

            itemIv = itemView.findViewById(R.id.itemIv);
            titleTv = itemView.findViewById(R.id.gif_title_tv);
            tipsIv = itemView.findViewById(R.id.tipsIv);
        }


        public void setData(GifBean.DataListBean dataListBean, int pos, ProductClick productClick) {

            titleTv.setText(dataListBean.getTitle());

            // Holders are recycled, so the GONE branch clears a badge left visible by an earlier
            // item.
            if ("1".equals(dataListBean.getIfAudio())) {
                tipsIv.setImageResource(R.mipmap.ic_voice);
                tipsIv.setVisibility(View.VISIBLE);
            } else {
                tipsIv.setVisibility(View.GONE);
            }
            // An ifAI value of "1" also shows the same icon, even when ifAudio hid it just above.
            if ("1".equals(dataListBean.getIfAI())) {
                tipsIv.setVisibility(View.VISIBLE);
                tipsIv.setImageResource(R.mipmap.ic_voice);
            }

            titleTv.setText(dataListBean.getTitle());
            ViewGroup.LayoutParams lp = itemIv.getLayoutParams();

            // Width always fills the column; only the height changes per item.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // With imgWidth 480, plates "1" gives 480 / 16 * 9 = 270 and plates "2" gives 480 / 9
            // * 16 = 853.
            if ("1".equals(dataListBean.getPlates())) {
                //16:9
                lp.height = (int) (imgWidth / 16f * 9);
            } else if ("2".equals(dataListBean.getPlates())) {
                //9:16
                lp.height = (int) (imgWidth / 9f * 16);
            }  else {
                //自定义 获取改作品图片的实际宽高
                int targetImgWidth = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 20)) / 2;
                // A non-empty, parsable image width replaces the fallback above with the raw
                // number. On a parse failure the fallback stays.
                if (!TextUtils.isEmpty(dataListBean.getImageWidth())) {
                    try {
                        targetImgWidth = (int) Float.parseFloat(dataListBean.getImageWidth());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //实际显示图片高度 = 实际图片高度*（目标图片宽/实际图片宽）
                float whRatioFloat = imgWidth / (float) targetImgWidth;

                // 660 is the height used when imageHeight is empty or fails to parse.
                int targetImgHeight = 660;
                if (!TextUtils.isEmpty(dataListBean.getImageHeight())) {
                    try {
                        targetImgHeight = (int) Float.parseFloat(dataListBean.getImageHeight());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The height is scaled by the card-to-image width ratio. For a 960x1280 image at
                // imgWidth 480 the ratio is 0.5, giving 640 pixels.
                lp.height = (int) (targetImgHeight * whRatioFloat);

            }


            // The placeholder is picked at random from indices 0 to 3 on every bind.
            int defaultBg = Util.getDefaultBg(new Random().nextInt(4));
            // The image is requested at the card's computed size, so the loader decodes to that
            // box.
            ImageSize imageSize = new ImageSize(imgWidth, lp.height);
            ImageLoaderV4.getInstance().displayImage(mContext, dataListBean.getImage(), itemIv, defaultBg, imageSize);
            // A new listener replaces the old one on every bind, capturing this bean's id and the
            // bound position.
            itemIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (productClick != null) {
                        productClick.itemClick(dataListBean.getId(), pos);
                    }
                }
            });
        }
    }


    /**
     * The whole list is refreshed; the footer flag is left as it was.
     */
    public void setData(List<GifBean.DataListBean> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }


    /**
     * The flag is set before notifying, so the count and view type already include the footer
     * when it is inserted, and leave it out when it is removed.
     */
    public void setShowFooter(boolean showFooter) {
        // Returning on an unchanged flag prevents a second insert or remove notification for the
        // same footer.
        if (this.showFooter == showFooter) {
            return;
        }
        this.showFooter = showFooter;
        //刷新到最底部
        if (showFooter) {
            // With the flag now on, getItemCount() - 1 equals dataList.size(), the footer index.
            notifyItemInserted(getItemCount() - 1);
        } else {
            // With the flag now off, getItemCount() equals dataList.size(), the index the footer
            // just left.
            notifyItemRemoved(getItemCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This uses the same footer index as onBindViewHolder, so type and binding agree.
        if (showFooter && position == (dataList != null ? dataList.size() : 0)) {
            return FOOT_TYPE;
        }

        return super.getItemViewType(position);
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // In a staggered grid the footer is set to span every column when attached; otherwise it
        // would fill only one.
        if (showFooter && holder instanceof BaseNoDataHolder) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
        super.onViewAttachedToWindow(holder);
    }
}
