/*
 * Feeds a RecyclerView with one list of recommendation beans, shown either as picture cards (view
 * type 1001) or as draw cards with view, comment and collection counts (view type 1006), plus an
 * optional end-of-list footer after the last bean. setData stores the list and one view type that
 * every bean row uses, and showFooter adds one extra position whose index equals the list size.
 * getItemViewType picks the type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder passes the bean, its position and that card kind's click callback to the
 * holder's setData.
 */
package com.galmelix.client.ui.thirdShareProcess;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.util.Util;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;

public class GuessYouLikeRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Row view type for every bean row, so rows in one list never mix layouts; onCreateViewHolder
     * builds holders only for 1001 and 1006.
     */
    private int type;
    private List<GuessYouLikeBean> guessYouLikeBeanList;
    /**
     * When true, getItemCount reports one more than the list size and that last position becomes
     * the footer; change it through setShowFooter so the adapter is notified.
     */
    public boolean showFooter = false;
    /**
     * Footer view type; -1 cannot collide with the row types 1001 and 1006.
     */
    public int FOOT_TYPE = -1;
    private ProductClick productClick;
    private DrawClick drawClick;
    /**
     * Picture cards report taps to productClick and draw cards to drawClick; each holder checks
     * its callback for null, so a null callback just ignores taps.
     */
    public GuessYouLikeRecyclerViewAdapter(ProductClick productClick, DrawClick drawClick) {
        this.productClick = productClick;
        this.drawClick = drawClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type is matched only while showFooter is on, the same condition
        // getItemViewType uses to return it.
        if (showFooter && viewType == FOOT_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.igallery_no_data_layout, parent, false);
            return new BaseNoDataHolder(view);
        } else if (viewType == 1001) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomendhis, null);
            return new GuessYouLikePictureViewHolder(rootView);
        } else if (viewType == 1006) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_you_like, parent, false);
            return new GuessYouLikeDrawListViewHolder(rootView);
        }
        return null;
    }

    /**
     * Returns early when the flag is unchanged, so no notification is sent twice. The flag is set
     * before notifying, so getItemCount already includes or excludes the footer: with 5 beans,
     * turning it on inserts at 6 - 1 = 5 and turning it off removes at 5, both the footer's index.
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

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer holder matches neither check, so the bean list is never read at the footer
        // position, which is one past its last index.
        if (holder instanceof GuessYouLikeDrawListViewHolder) {
            GuessYouLikeDrawListViewHolder guessYouLikeDrawListViewHolder = (GuessYouLikeDrawListViewHolder) holder;
            guessYouLikeDrawListViewHolder.setData(guessYouLikeBeanList.get(position), position, drawClick);
        } else if (holder instanceof GuessYouLikePictureViewHolder) {
            GuessYouLikePictureViewHolder guessYouLikePictureViewHolder = (GuessYouLikePictureViewHolder) holder;
            guessYouLikePictureViewHolder.setData(guessYouLikeBeanList.get(position), position, productClick);
        }

        // 底部视图显示结束提示
        if (showFooter && position == (guessYouLikeBeanList != null ? guessYouLikeBeanList.size() : 0)) {
            // The instanceof guard stops the cast from reaching a bean holder if the type at this
            // position was not the footer type.
            if (holder instanceof BaseNoDataHolder) {
                BaseNoDataHolder footerViewHolder = (BaseNoDataHolder) holder;
                footerViewHolder.endView.setVisibility(View.VISIBLE);
                footerViewHolder.endView.setTextColor(Color.BLACK);
            }
        }


    }

    @Override
    public int getItemCount() {
        // The footer takes a slot even with a null list, so with showFooter on and no data the
        // count is 1 and the footer sits at position 0.
        if (showFooter) {
            return guessYouLikeBeanList != null ? guessYouLikeBeanList.size() + 1 : 1;
        } else {
            return guessYouLikeBeanList != null ? guessYouLikeBeanList.size() : 0;
        }
    }

    /**
     * Both values are only stored and no change notification is sent here; the list is kept by
     * reference, so edits made to it later appear on the next bind.
     */
    public void setData(int type, List<GuessYouLikeBean> guessYouLikeBeanList) {
        this.type = type;
        this.guessYouLikeBeanList = guessYouLikeBeanList;
    }

    @Override
    public int getItemViewType(int position) {
        // 底部视图占用最后一个位置
        if (showFooter && position == (guessYouLikeBeanList != null ? guessYouLikeBeanList.size() : 0)) {
            return FOOT_TYPE;
        }
        return type;
    }


    /**
     * Square-ish draw card showing the image plus view, comment and collection counts, each
     * shortened to a "w" form at 10000 and above.
     */
    private class GuessYouLikeDrawListViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView imageView;
        private final TextView lookTv;
        private final TextView commentTv;
        private final TextView collectionTv;
        private final CardView cardView;
        /**
         * num and tempBigDecimal are scratch fields reused for each of the three counts on every
         * bind.
         */
        String num;
        /**
         * Threshold and divisor for the short "w" form.
         */
        private BigDecimal bigDecimal = new BigDecimal("10000");
        BigDecimal tempBigDecimal;
        private GuessYouLikeDrawListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.imageIv);
            lookTv = itemView.findViewById(R.id.lookTv);
            commentTv = itemView.findViewById(R.id.commentTv);
            collectionTv = itemView.findViewById(R.id.collectionTv);
            cardView = itemView.findViewById(R.id.cardView);
            // Card height is half of the screen width minus dip2px(40): a 1080 px screen with a
            // 120 px inset gives (1080 - 120) / 2 = 480.
            float screenWidth = ScreenUtil.getScreenWidth(itemView.getContext()) - ScreenUtil.dip2px(itemView.getContext(), 40);
            int width = (int) (screenWidth / 2);
            ViewGroup.LayoutParams lp = cardView.getLayoutParams();
            lp.height = width;
            cardView.setLayoutParams(lp);
        }

        /**
         * Loads the image, formats the three count strings the same way and installs a tap
         * listener that reports the bean's recommend id and position.
         */
        private void setData(final GuessYouLikeBean guessYouLikeBean, final int pos, final DrawClick drawClick) {
            ImageLoaderV4.getInstance().displayImage(IGalleryApplication.getInstance(), guessYouLikeBean.getImage(), imageView);
            // new BigDecimal throws on a null or non-numeric count string, so every count must be
            // a plain number.
            tempBigDecimal = new BigDecimal(guessYouLikeBean.getBrowseNum());
            if (tempBigDecimal.compareTo(bigDecimal) == -1) {
                // Only the exact string "0" blanks the field; a value such as "00" is below the
                // threshold and is shown as given.
                if ("0".equals(guessYouLikeBean.getBrowseNum())) {
                    lookTv.setText("");
                } else {
                    lookTv.setText(guessYouLikeBean.getBrowseNum());
                }
            } else {
                // Dividing by 10000 always gives an exact quotient, so the unscaled divide cannot
                // throw; "123456" becomes 12.3456, rounded half-up to 12.3w, and "99999" becomes
                // 10.0w.
                num = tempBigDecimal.divide(bigDecimal).setScale(1, BigDecimal.ROUND_HALF_UP) + "w";
                lookTv.setText(num);
            }
            tempBigDecimal = new BigDecimal(guessYouLikeBean.getCommentNum());
            if (tempBigDecimal.compareTo(bigDecimal) == -1) {
                if ("0".equals(guessYouLikeBean.getCommentNum())) {
                    commentTv.setText("");
                } else {
                    commentTv.setText(guessYouLikeBean.getCommentNum());
                }
            } else {
                num = tempBigDecimal.divide(bigDecimal).setScale(1, BigDecimal.ROUND_HALF_UP) + "w";
                commentTv.setText(num);
            }

            tempBigDecimal = new BigDecimal(guessYouLikeBean.getCollectNum());
            if (tempBigDecimal.compareTo(bigDecimal) == -1) {
                if ("0".equals(guessYouLikeBean.getCollectNum())) {
                    collectionTv.setText("");
                } else {
                    collectionTv.setText(guessYouLikeBean.getCollectNum());
                }
            } else {
                num = tempBigDecimal.divide(bigDecimal).setScale(1, BigDecimal.ROUND_HALF_UP) + "w";
                collectionTv.setText(num);
            }
            // A new listener replaces the old one on each bind; it captures the position passed at
            // bind time, not the holder's current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawClick != null) {
                        drawClick.drawItemClick(guessYouLikeBean.getRecommendId(), pos);
                    }
                }
            });
        }
    }

    /**
     * Picture card whose image height depends on the bean's plates value, with an optional
     * voice-icon badge.
     */
    private class GuessYouLikePictureViewHolder extends RecyclerView.ViewHolder {
        private final ImageView itemIv;
        private final TextView titleTv;
        private final ImageView tipsIv;
        private final Context mContext;
        private int imgWidth;
        public GuessYouLikePictureViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // Shared column width used for the image size request; a 1080 px screen with a 120 px
            // inset gives (1080 - 120) / 2 = 480.
            imgWidth = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 10 * 2 + 20)) / 2;
            itemIv = itemView.findViewById(R.id.itemIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            tipsIv = itemView.findViewById(R.id.tipsIv);
        }
        public void setData(final GuessYouLikeBean guessYouLikeBean, final int pos, ProductClick click) {
            // A null bean leaves every view and listener as it was.
            if (guessYouLikeBean != null) {
                if ("1".equals(guessYouLikeBean.getIfAudio())) {
                    tipsIv.setImageResource(R.mipmap.ic_voice);
                    tipsIv.setVisibility(View.VISIBLE);
                } else {
                    tipsIv.setVisibility(View.GONE);
                }

                // The AI flag shows the same icon as the audio flag, so either flag set to "1"
                // makes the badge visible.
                if ("1".equals(guessYouLikeBean.getIfAI())) {
                    tipsIv.setVisibility(View.VISIBLE);
                    tipsIv.setImageResource(R.mipmap.ic_voice);
                }
                titleTv.setText(guessYouLikeBean.getTitle());
                ViewGroup.LayoutParams lp = itemIv.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Heights scale imgWidth by fixed ratios: with imgWidth 480, plates "1" gives 480
                // * 210 / 374 = 269 and plates "2" gives 854, truncated to int.
                if ("1".equals(guessYouLikeBean.getPlates())) {
                    lp.height = (int) (imgWidth * 210f / 374f);
                } else if ("2".equals(guessYouLikeBean.getPlates())) {
                    lp.height = (int) (imgWidth * 666f / 374f);
                } else {
                    // Any other plates value scales 660 by imgWidth over a width with a smaller
                    // inset: a 1080 px screen with a 60 px inset gives width 510, so 660 * 480 /
                    // 510 = 621.
                    int width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 20)) / 2;
                    lp.height = (int) (660 * (imgWidth / (float) width));
                }

                // Picks one of four placeholder backgrounds, index 0 to 3, at random on each bind.
                int defaultBg = Util.getDefaultBg(new Random().nextInt(4));
                // The loader is given the column width and the height just chosen.
                ImageSize imageSize = new ImageSize(imgWidth, lp.height);
                ImageLoaderV4.getInstance().displayImage(mContext, guessYouLikeBean.getImage(), itemIv, defaultBg, imageSize);
                // 设置点击事件
                itemIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (click != null) {
                            click.itemClick(guessYouLikeBean.getRecommendId(), pos);
                        }
                    }
                });
            }
        }
    }



    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // In a staggered grid the footer is made full span so the end text crosses every column
        // instead of filling one cell.
        if (showFooter && holder instanceof BaseNoDataHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp)
                        .setFullSpan(true);
            }
        }
        super.onViewAttachedToWindow(holder);
    }
}
