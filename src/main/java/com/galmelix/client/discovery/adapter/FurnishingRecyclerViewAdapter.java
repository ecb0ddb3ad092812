/*
 * Serves a two-column product feed with optional header rows and an optional end-of-list footer.
 * Each ProductListBean's view type picks its row: HEADER gives a banner with expandable text, and
 * any other value gives a product card. When showFooter is on, one extra row at position
 * productList.size() shows the end view. In a StaggeredGridLayoutManager, header and footer rows
 * span the full width on attach. Product cards size their image from the screen width and the
 * plates field, and report clicks with id and position to ProductClick.
 */
package com.galmelix.client.discovery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.discovery.bean.FurnishingBean;
import com.galmelix.client.util.Util;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FurnishingRecyclerViewAdapter extends RecyclerView.Adapter {
    private List<FurnishingBean.ProductListBean> productList = new ArrayList<>();
    /**
     * The value a bean's getViewType must return to be drawn as a header row.
     */
    public static int HEADER = 10086;
    private ProductClick productClick;

    public FurnishingRecyclerViewAdapter(ProductClick productClick) {
        this.productClick = productClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer is checked first so that FOOT_TYPE only gives a footer while showFooter is
        // on. Every view type other than the footer and HEADER becomes a product card.
        if (showFooter && viewType == FOOT_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.igallery_no_data_layout, parent, false);
            return new BaseNoDataHolder(view);
        } else if (viewType == HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_furnishing_header, null, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomendhis, null, false);
            return new FurnishingViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer row sits one past the last product, at index productList.size(), and its end
        // text is shown in black.
        if (showFooter && position == productList.size() && holder instanceof BaseNoDataHolder) {
            BaseNoDataHolder footerHolder = (BaseNoDataHolder) holder;
            footerHolder.endView.setVisibility(View.VISIBLE);
            footerHolder.endView.setTextColor(Color.BLACK);
        } else if (holder instanceof FurnishingViewHolder) {
            ((FurnishingViewHolder) holder).setData(productList.get(position), position, productClick);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).setData(productList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (showFooter) {
            // The footer adds one row, so a null list still yields a single footer row, or zero
            // rows without a footer.
            return productList != null ? (productList.size() + 1) : 1;
        } else {
            return productList != null ? (productList.size()) : 0;
        }
    }

    public void setData(List<FurnishingBean.ProductListBean> bean) {
        // The list reference is kept as given, and the whole data set is refreshed.
        this.productList = bean;
        notifyDataSetChanged();
    }

    private boolean showFooter = false;

    /**
     * Returns early when the flag is unchanged, so the footer is never inserted or removed twice.
     * The flag is set before notifying, so getItemCount already reflects the new state. With 6
     * products, turning it on inserts at 7 - 1 = 6, and turning it off removes at 6.
     */
    public void setShowFooter(boolean showFooter) {
        if (this.showFooter == showFooter) {
            return;
        }
        this.showFooter = showFooter;
        if (showFooter) {
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * The view type reported for the footer row. It is returned only while showFooter is on.
     */
    public int FOOT_TYPE = -1;

    @Override
    public int getItemViewType(int position) {
        if (showFooter && position == productList.size()) {
            return FOOT_TYPE;
        } else {
            return productList.get(position).getViewType();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Header rows, and the footer while it is on, are stretched across every column. This only
        // applies when the layout params belong to a staggered grid.
        if ((showFooter && holder instanceof BaseNoDataHolder) || holder instanceof HeaderViewHolder) {
            final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
        super.onViewAttachedToWindow(holder);
    }

    private class FurnishingViewHolder extends RecyclerView.ViewHolder {
        private final Context mContext;
        private int imgWidth;
        private final ImageView itemIv, tipsIv;
        private final TextView titleTv;

        public FurnishingViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // Column width is half of the screen width minus ScreenUtil.dip2px(mContext, 40). For
            // example, a 1080 px screen where that margin is 120 px gives 480.
            imgWidth = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 40)) / 2;
            itemIv = itemView.findViewById(R.id.itemIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            tipsIv = itemView.findViewById(R.id.tipsIv);
        }

        public void setData(final FurnishingBean.ProductListBean productListBean, int pos, final ProductClick click) {
            if (productListBean != null) {
                // A flag of "1" in ifAudio shows the voice icon and anything else hides it. A flag
                // of "1" in ifAI then shows the icon again, even when the audio check hid it.
                if ("1".equals(productListBean.getIfAudio())) {
                    tipsIv.setImageResource(R.mipmap.ic_voice);
                    tipsIv.setVisibility(View.VISIBLE);
                } else {
                    tipsIv.setVisibility(View.GONE);
                }
                if ("1".equals(productListBean.getIfAI())) {
                    tipsIv.setVisibility(View.VISIBLE);
                    tipsIv.setImageResource(R.mipmap.ic_voice);
                }
                titleTv.setText(productListBean.getTitle());
                ViewGroup.LayoutParams params = itemIv.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Plates "1" gives height imgWidth * 210 / 374, so 480 becomes 269, and "2" gives
                // 666 / 374, so 480 becomes 854. Any other value scales 660 by imgWidth over a
                // width that uses a 20 dp margin. On the 1080 px screen with a 60 px margin that
                // width is 510, giving 660 * 480 / 510 = 621.
                if ("1".equals(productListBean.getPlates())) {
                    params.height = (int) (imgWidth * 210f / 374f);
                } else if ("2".equals(productListBean.getPlates())) {
                    params.height = (int) (imgWidth * 666f / 374f);
                } else {
                    int width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 20)) / 2;
                    params.height = (int) (660 * ((float) imgWidth / width));
                }
                // A random placeholder background from indices 0 to 3 is chosen on each bind, so
                // the same item may get a different placeholder after a rebind.
                int bgRes = Util.getDefaultBg(new Random().nextInt(4));
                ImageSize imageSize = new ImageSize(imgWidth, params.height);
                ImageLoaderV4.getInstance().displayImage(mContext, productListBean.getImage(), itemIv, bgRes, imageSize);
                itemIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (click != null) {
                            // pos is the position captured at bind time, not looked up when the
                            // click happens.
                            click.itemClick(productListBean.getId(), pos);
                        }
                    }
                });
            }
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final Context mContext;
        private final ImageView headerIv;
        private final TextView contentTv, titleTv, extendTv;
        /**
         * Tracks whether the content is expanded. It starts collapsed and flips on each tap of the
         * toggle.
         */
        private boolean extended = false;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            headerIv = itemView.findViewById(R.id.headerIv);
            int screenWidth = ScreenUtil.getScreenWidth(mContext);
            // The banner's height is 7/15 of the screen width, so a 1080 px screen gives 504 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, (int) (7f * screenWidth / 15f));
            headerIv.setLayoutParams(params);
            titleTv = itemView.findViewById(R.id.titleTv);
            contentTv = itemView.findViewById(R.id.contentTv);
            extendTv = itemView.findViewById(R.id.extendTv);
            extendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing limits the content to 3 lines and expanding removes the limit.
                    // The toggle's text and icon are swapped to offer the opposite action.
                    if (extended) {
                        extendTv.setText(R.string.text_expand);
                        extendTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_text_expand, 0);
                        contentTv.setMaxLines(3);
                    } else {
                        extendTv.setText(R.string.text_shrink);
                        extendTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_text_shrink, 0);
                        contentTv.setMaxLines(Integer.MAX_VALUE);
                    }
                    extended = !extended;
                }
            });
        }

        public void setData(FurnishingBean.ProductListBean productListBean) {
            // The header bean must carry a non-null getRenovationStyleHeaderBean, because its url
            // and remark are read directly.
            ImageLoaderV4.getInstance().displayImage(mContext, productListBean.getRenovationStyleHeaderBean().getUrl(), headerIv);
            titleTv.setText(productListBean.getTitle());
            contentTv.setText(productListBean.getRenovationStyleHeaderBean().getRemark());
            // The check is posted so the TextView has been laid out first. Before layout getLayout
            // returns null, and then the toggle is left as it was.
            contentTv.post(new Runnable() {
                @Override
                public void run() {
                    Layout ll = contentTv.getLayout();
                    if (ll != null) {
                        int lines = ll.getLineCount();
                        // With 3 or fewer lines, an ellipsis on the last line means the text was
                        // cut, so the toggle is shown. More than 3 lines can only happen while
                        // expanded, so the toggle stays visible to allow collapsing.
                        if (lines <= 3) {
                            int ellipsisCount = ll.getEllipsisCount(lines - 1);
                            if (ellipsisCount > 0) {
                                extendTv.setVisibility(View.VISIBLE);
                            } else {
                                extendTv.setVisibility(View.GONE);
                            }
                        } else {
                            extendTv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

}
