/*
 * Binds one of the user's recent works, a DrawingProductDataBean, into a RecyclerView card sized
 * to the column width w. setData sets the image height from the plate type or from the image's own
 * aspect ratio, sizes a mask overlay to match, loads the image over a random placeholder, and
 * shows the mask and audio badge from the item's flags. Tapping the image either opens a dialog
 * with the stock reason or reports the id to ProductClick. The dialog is created lazily and kept
 * in the holder for reuse, and null data returns before any view changes.
 */
package com.galmelix.client.mine.mygallery.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.Util;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.Random;

public class RecentWorksViewHolder extends RecyclerView.ViewHolder {
    /**
     * item标题
     */
    private TextView mContentTitleTv;
    /**
     * item 根布局
     */
    public RelativeLayout mItemView;
    /**
     * 图片
     */
    private ImageView contentImg;
    /**
     * 音频图片
     */
    private ImageView audioIv;

    /**
     * 蒙层
     */
    private View maskView;

    public View itemView;
    /**
     * Must be an Activity whenever a stocked item's image is tapped, because showWindows casts it
     * to inflate the dialog layout.
     */
    private Context context;
    /**
     * Created on the first reason dialog and reused for later taps on this holder.
     */
    private PubDialogUtil dialog;

    public RecentWorksViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        mContentTitleTv = itemView.findViewById(R.id.content_title_tv);
        mItemView = itemView.findViewById(R.id.lay_item_theme);
        contentImg = itemView.findViewById(R.id.content_iv);
        audioIv = itemView.findViewById(R.id.audioIv);
        maskView = itemView.findViewById(R.id.view_mask);
    }

    public void setData(DrawingProductDataBean data, int w, int i, ProductClick productClick) {
        if (data == null) {
            return;
        }
        ViewGroup.LayoutParams ivParams = contentImg.getLayoutParams();
        //根据版式计算高度 1-横版  2-竖版
        if (data.getPlates() == 1) {
            // Plate 1 keeps 372:208, so w = 372 gives 208; plate 2 below keeps 372:660, so w = 186
            // gives 330.
            int h = (int) (208f * w / 372f);
            ivParams.height = h;
        } else if (data.getPlates() == 2) {
            int h = (int) ((660f * w) / 372f);
            ivParams.height = h;
        } else {
            // 其他版式按图片宽高比计算
            int ivWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20)) / 2;
            if (!TextUtils.isEmpty(data.getImageWidth())) {
                try {
                    // An unparsable or non-positive width keeps the column width as the
                    // fallback.
                    int parsedWidth = (int) (Float.parseFloat(data.getImageWidth()));
                    if (parsedWidth > 0) {
                        ivWidth = parsedWidth;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // zscale maps the source width onto w; for example, an image width of 1000 with w =
            // 500 gives 0.5.
            float zscale = w / (float) ivWidth;
            // 没有图片高度时沿用宽度
            int ivHeight = ivWidth;
            if (!TextUtils.isEmpty(data.getImageHeight())) {
                try {
                    // A height that fails to parse also leaves it equal to the width, which gives
                    // a square image.
                    ivHeight = (int) Float.parseFloat(data.getImageHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //  计算缩放后的 高度
            int imgH = (int) (ivHeight * zscale);

            // Continuing the example, an image height of 1500 scaled by 0.5 sets the height to
            // 750.
            ivParams.height = imgH;

        }

        //  随机默认背景
        Random random = new Random();
        int idx = random.nextInt(4);
        int defaultIv = Util.getDefaultBg(idx);
        // The load size and the mask both use the height just computed; the mask shares the same
        // LayoutParams object, so it covers the image area exactly.
        ImageSize imageSize = new ImageSize(w, ivParams.height);
        //蒙层参数
        maskView.setLayoutParams(ivParams);
        ImageLoaderV4.getInstance().displayImage(context, data.getImage(), contentImg, defaultIv, imageSize);

        //点击回调
        contentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stock "1" on another account's work shows the reason dialog; anything else,
                // empty stock included, reports the id with a "_5" suffix.
                if("1".equals(data.getStock()) && !UserInfoUtil.getInstance().getAccountid().equals(data.getuId())) {
                    // The owner check calls equals on the logged-in account id, so that id must be
                    // non-null when a stock "1" item is tapped.
                    showWindows((Activity) context, data.getStockReason());
                }else if (productClick != null) {
                    productClick.itemClick(data.getId() + "_5", i);
                }
            }
        });
        // Only stock "1" shows the mask; any other value, empty included, hides it.
        if("1".equals(data.getStock())) {
            //显示蒙层
            maskView.setVisibility(View.VISIBLE);
        } else {
            //其他状态不显示蒙层
            maskView.setVisibility(View.GONE);
        }
        // The badge is set in both branches so a recycled card does not keep the previous item's
        // badge.
        if ("1".equals(data.getIfAudio())) {
            audioIv.setVisibility(View.VISIBLE);
            audioIv.setImageResource(R.mipmap.ic_voice);
        } else {
            audioIv.setVisibility(View.GONE);
        }
        // An ifAI of "1" shows the same voice icon even when ifAudio is not "1"; this branch never
        // hides the badge, so only ifAudio can hide it.
        if ("1".equals(data.getIfAI())) {
            audioIv.setVisibility(View.VISIBLE);
            audioIv.setImageResource(R.mipmap.ic_voice);
        }

        mContentTitleTv.setText(CommonUtils.getDataNotNull(data.getTitle()));

    }

    /**
     * Inflates a fresh dialog layout on each call and fills it with the reason, or with a default
     * tip when the reason is empty. It then shows the layout through the shared PubDialogUtil, and
     * the close icon dismisses that same dialog.
     */
    private void showWindows(Activity context, String stockReason) {
        if (dialog == null) {
            dialog = new PubDialogUtil(context, 0.6f, false);
        }
        View widnowsView = context.getLayoutInflater().inflate(R.layout.dialog_stock_reason, null);
        TextView text = widnowsView.findViewById(R.id.tv_dialog_text);
        if (TextUtils.isEmpty(stockReason)) {
            text.setText(R.string.product_reject_reason_tips);
        } else {
            text.setText(stockReason);
        }

        ImageView closeIv = widnowsView.findViewById(R.id.dialog_close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showDialog(widnowsView);
    }
}
