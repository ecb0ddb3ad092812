/*
 * Binds one artwork tile: it sets the title and audio icon by list type and review state, and
 * shows a mask when the stock flag is "1". It sizes the tile from the plate value or from the
 * image's own dimensions, loads the image at that size and installs a click handler. The click
 * either opens a reason dialog through showWindows or hands the product id and adapter position to
 * the ProductClick callback. Between binds the holder keeps only the lazily created dialog, which
 * every later popup from this holder reuses.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.util.PubDialogUtil;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class ItemMyCollectHolder extends RecyclerView.ViewHolder {

   public        View      itemView;
   public        ImageView mImageView;
   /**
    * Values for the type argument of setGalleryPickData. Only 1 and 3 have their own branch; 2 and
    * any other value hide the title.
    */
   public static final int iGallery_LIST_OPEN_CONSTANT      = 1; // 公共作品库
   public static final int iGallery_LIST_SECRECY_CONSTANT   = 2; // 私密
   public static final int iGallery_LIST_GALLERY_CONSTANT   = 3; //iGallery滚动放送作品列表item
   private       int       Type                               = iGallery_LIST_OPEN_CONSTANT;
   public ImageView                      audioIv;
   public RelativeLayout                 lay_item_theme;
   private ImageView      item_select_iv;
   private TextView       titleTv;
   private TextView       numsTv;
   private TextView       tagTv;
   private View view_mask;
   /**
    * Created on the first showWindows call and reused afterwards, so one dialog instance serves
    * every stock-reason popup from this holder.
    */
   private PubDialogUtil dialog;

   public ItemMyCollectHolder(@NonNull View itemView) {
      super(itemView);
      this.itemView = itemView;
      lay_item_theme = itemView.findViewById(R.id.lay_item_theme);
      mImageView = itemView.findViewById(R.id.my_collect_list_image);
      audioIv = itemView.findViewById(R.id.audioIv);
      item_select_iv = itemView.findViewById(R.id.item_select_iv);
      titleTv = itemView.findViewById(R.id.content_title_tv);
      numsTv = itemView.findViewById(R.id.content_nums_tv);
      tagTv = itemView.findViewById(R.id.content_tag_tv);
      view_mask = itemView.findViewById(R.id.view_mask);

   }

   /**
    * Inflates a fresh content view on each call and hands it to the shared dialog. An empty or
    * null reason falls back to the default rejection tip string, and the close icon dismisses that
    * same dialog. An Activity is needed for its layout inflater.
    */
   private void showWindows(Activity context, String stockReason){
      if (dialog == null){
         dialog = new PubDialogUtil(context, 0.6f,
               false);
      }
      View view = context.getLayoutInflater().inflate(R.layout.dialog_stock_reason,null);
      TextView content = view.findViewById(R.id.tv_dialog_text);
      if (TextUtils.isEmpty(stockReason)) {
         content.setText(R.string.product_reject_reason_tips);
      } else {
         content.setText(stockReason);
      }
      ImageView imageView = view.findViewById(R.id.dialog_close);
      imageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dialog.dismiss();
         }
      });
      dialog.showDialog(view);
   }


   /**
    * @param type          iGallery_LIST_OPEN_CONSTANT - 公共作品库
    *                      iGallery_LIST_GALLERY_CONSTANT - iGallery滚动放送作品列表
    * @param productClick
    * @param pos          当前加载item的adapter位置
    * @desc 传入作品实体类，设置对应的 数据展示
    */
   public void setGalleryPickData(final Context context, final int imageWidth, boolean showSelectIcon,
                                  int type, final ArtGalleryProductBean mArtGalleryProductBean, final int pos, final ProductClick productClick) {

      if (mArtGalleryProductBean != null) {

         // The examine code is read with Integer.parseInt, so a non-empty, non-numeric value
         // throws NumberFormatException. An empty value, or a code outside 1 to 4, leaves titleTv
         // and audioIv as an earlier bind left them.
         if (type == iGallery_LIST_OPEN_CONSTANT) {
            //公共作品库
            if (!TextUtils.isEmpty(mArtGalleryProductBean.getExamine())) {
               //1：通过；2：审核中；3：拒绝；4:被申请
               switch (Integer.parseInt(mArtGalleryProductBean.getExamine())) {
                  // Codes 1 and 3 show the product name; codes 2 and 4 show a fixed tip string. In
                  // every case the icon appears when either ifAudio or ifAI is "1", because the
                  // ifAI check runs second and can show an icon the audio check just hid. Example:
                  // ifAudio "0" with ifAI "1" ends with the voice icon visible.
                  case 1:
                     titleTv.setText(mArtGalleryProductBean.getAgProductName());
                     titleTv.setVisibility(View.VISIBLE);
                     if ("1".equals(mArtGalleryProductBean.getIfAudio())) {
                        audioIv.setVisibility(View.VISIBLE);
                        audioIv.setImageResource(R.mipmap.ic_voice);
                     } else {
                        audioIv.setVisibility(View.GONE);
                     }
                     if ("1".equals(mArtGalleryProductBean.getIfAI())) {
                        audioIv.setVisibility(View.VISIBLE);
                        audioIv.setImageResource(R.mipmap.ic_voice);
                    }
                     break;
                  case 2:
                     titleTv.setVisibility(View.VISIBLE);
                     titleTv.setText(R.string.reviewing_tips);
                     if ("1".equals(mArtGalleryProductBean.getIfAudio())) {
                        audioIv.setVisibility(View.VISIBLE);
                        audioIv.setImageResource(R.mipmap.ic_voice);
                     } else {
                        audioIv.setVisibility(View.GONE);
                     }
                     if ("1".equals(mArtGalleryProductBean.getIfAI())) {
                        audioIv.setVisibility(View.VISIBLE);
                        audioIv.setImageResource(R.mipmap.ic_voice);
                    }

                     break;
                  case 3:
                     //被拒绝
                     titleTv.setVisibility(View.VISIBLE);
                     titleTv.setText(mArtGalleryProductBean.getAgProductName());
                     if ("1".equals(mArtGalleryProductBean.getIfAudio())) {
                        audioIv.setVisibility(View.VISIBLE);
                        audioIv.setImageResource(R.mipmap.ic_voice);
                     } else {
                        audioIv.setVisibility(View.GONE);
                     }
                     if ("1".equals(mArtGalleryProductBean.getIfAI())) {
                        audioIv.setVisibility(View.VISIBLE);
                        audioIv.setImageResource(R.mipmap.ic_voice);
                    }

                     break;
                  case 4:
                     //被申请
                     titleTv.setVisibility(View.VISIBLE);
                     titleTv.setText(R.string.product_apply_reject_tips);
                     if ("1".equals(mArtGalleryProductBean.getIfAudio())) {
                        audioIv.setVisibility(View.VISIBLE);
                        audioIv.setImageResource(R.mipmap.ic_voice);
                     } else {
                        audioIv.setVisibility(View.GONE);
                     }
                     if ("1".equals(mArtGalleryProductBean.getIfAI())) {
                        audioIv.setVisibility(View.VISIBLE);
                        audioIv.setImageResource(R.mipmap.ic_voice);
                    }
                     break;
               }

            }
         } else if (type == iGallery_LIST_GALLERY_CONSTANT) {
            // Same audio-or-AI rule as the public list, but the title is always the product name
            // and no review code is read.
            if ("1".equals(mArtGalleryProductBean.getIfAudio())) {
               audioIv.setVisibility(View.VISIBLE);
               audioIv.setImageResource(R.mipmap.ic_voice);
            } else {
               audioIv.setVisibility(View.GONE);
            }
            if ("1".equals(mArtGalleryProductBean.getIfAI())) {
               audioIv.setVisibility(View.VISIBLE);
               audioIv.setImageResource(R.mipmap.ic_voice);
           }
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(mArtGalleryProductBean.getAgProductName());
         } else {
            // Any other type, the secrecy value 2 included, hides the title and leaves audioIv
            // untouched.
            titleTv.setVisibility(View.GONE);
         }

         // The tag view is hidden for every list type.
         tagTv.setVisibility(View.GONE);
         // The mask needs a stock value of exactly "1". An empty stock hides the mask.
         if (!TextUtils.isEmpty(mArtGalleryProductBean.getStock())) {
            if ("1".equals(mArtGalleryProductBean.getStock())) {
               view_mask.setVisibility(View.VISIBLE);
            }else{
               view_mask.setVisibility(View.GONE);
            }
         } else {
            view_mask.setVisibility(View.GONE);
         }
         // params is the image view's own LayoutParams object, changed in place. Width -1 is
         // MATCH_PARENT, and the height chosen below is also copied onto the row.
         ViewGroup.LayoutParams params = mImageView.getLayoutParams();
         params.width = -1;
         // With the select icon enabled, both states stay visible and only the image differs. When
         // it is disabled, the icon is gone whatever the bean's select flag says.
         if (showSelectIcon) {
            if (mArtGalleryProductBean.isSelect()) {
               item_select_iv.setImageResource(R.mipmap.selected_icon_rec);
               item_select_iv.setVisibility(View.VISIBLE);
            } else {
               item_select_iv.setImageResource(R.mipmap.un_selected_icon_rec);
               item_select_iv.setVisibility(View.VISIBLE);
            }
         } else {
            item_select_iv.setVisibility(View.GONE);
         }

         // Plate 2 gives a 9:16 portrait box and plate 1 a 16:9 landscape box from the given
         // width. For imageWidth 360 that is 640 and 202 (202.5 truncated by the int cast).
         if (mArtGalleryProductBean.getPlates() == 2) {
            params.height = (int) (imageWidth / 9f * 16);
         } else if (mArtGalleryProductBean.getPlates() == 1) {
            params.height = (int) (imageWidth / 16f * 9);
         } else {
            //滚动作品列表，按图片宽高比计算高度
            int defaultItmeWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20)) / 2;
            // A missing, unparseable or non-positive width falls back to half of the screen width
            // minus 20dp.
            int imgWidth = defaultItmeWidth;
            if (!TextUtils.isEmpty(mArtGalleryProductBean.getImageWidth())) {
               try {
                  int parsedWidth = (int) Float.parseFloat(mArtGalleryProductBean.getImageWidth());
                  if (parsedWidth > 0) {
                     imgWidth = parsedWidth;
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
            // ratio maps the source image width onto the tile width, and the source height is
            // scaled by it. Example: a tile of 360 with an image of 1080 by 1920 gives a ratio of
            // about 0.333 and a height of 640.
            float ratio = imageWidth * 1f / imgWidth;
            // A missing or unparseable height string keeps 1920. Decimal strings such as "1920.5"
            // are truncated to whole pixels.
            int imgHeight = 1920;
            if (!TextUtils.isEmpty(mArtGalleryProductBean.getImageHeight())) {
               try {
                  imgHeight = (int) Float.parseFloat(mArtGalleryProductBean.getImageHeight());
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
            params.height = (int) (imgHeight * ratio);
         }

         // Copies the computed height onto the row itself, so a recycled row that had another
         // item's height is resized to this one.
         ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
         layoutParams.height = params.height;
         itemView.setLayoutParams(layoutParams);
         Logger.YMM().e("width   "+imageWidth+"    height  "+params.height);
         mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
         // The loader receives the tile width and the computed height as its target size. FIT_XY
         // then stretches the bitmap to exactly that box.
         ImageSize targetSize = new ImageSize(imageWidth, params.height);
         ImageLoaderV4.getInstance().displayImage(context
               , mArtGalleryProductBean.getAgProductUrl()
               , mImageView
               , R.drawable.default_bg_cdb3dd
               , targetSize
         );
         //item点击
         itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String agProductId = mArtGalleryProductBean.getAgProductId();
               // A stock of "1" opens the dialog instead of navigating. Any other value, empty
               // included, passes the id and position to productClick if it is set. The Activity
               // cast throws ClassCastException for any other context.
               if ("1".equals(mArtGalleryProductBean.getStock())){
                  showWindows((Activity) context, mArtGalleryProductBean.getStockReason());
                  return;
               }else if (productClick != null){
                  productClick.itemClick(agProductId, pos);
               }

            }
         });
      }
   }
}
