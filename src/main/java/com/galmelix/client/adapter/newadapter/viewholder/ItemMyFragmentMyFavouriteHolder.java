/*
 * Fills one favourite card from a FavouriteBean with a rounded cover image and browse, comment and
 * collect counts, through the BaseViewHolder setData hook. It looks up the same view ids as the
 * collection card holder, but reads a different bean type.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmelix.client.R;
import com.galmelix.client.mine.mycollection.model.MyFavouriteListDataBean;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

public class ItemMyFragmentMyFavouriteHolder extends BaseViewHolder<MyFavouriteListDataBean.FavouriteBean> {

   public  View      itemView;
   public  ImageView mImageView;
   public  ImageView audioIv;
   public  TextView  browseCount, commentCount, collectCount;
   public  RelativeLayout                 lay_item_theme;

   public ItemMyFragmentMyFavouriteHolder(@NonNull View itemView) {
      super(itemView);
      this.itemView = itemView;
      lay_item_theme = itemView.findViewById(R.id.lay_item_theme);
      mImageView = itemView.findViewById(R.id.my_collect_list_image);
      audioIv = itemView.findViewById(R.id.autioIv);
      browseCount = itemView.findViewById(R.id.tv_browse_num);
      commentCount = itemView.findViewById(R.id.tv_comment_num);
      collectCount = itemView.findViewById(R.id.tv_collect_num);

   }

   /**
    * 传入收藏实体类，设置对应的 数据展示
    */
   @Override
   public void setData(MyFavouriteListDataBean.FavouriteBean data) {
      // Hides the audio icon on every bind. A null entry leaves the previous content in place.
      if (data != null) {
         audioIv.setVisibility(View.GONE);
         mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
         // The context comes from the base class getContext(), and the image URL from the bean's
         // getImage(). The corner radius is the space8 dimension in pixels.
         ImageLoaderV4.getInstance().displayRoundImage(
               getContext(),
               data.getImage(),
               mImageView,
               R.drawable.default_bg_cdb3dd,
               getContext().getResources().getDimension(R.dimen.space8)
         );
         // Counts go through Integer.parseInt, so each must be an integer string. Anything else
         // throws NumberFormatException after the image load has started.
         browseCount.setText(NumberTransformUtil.convertIntToReadableStr(Integer.parseInt(data.getBrowseNum())));
         commentCount.setText(NumberTransformUtil.convertIntToReadableStr(Integer.parseInt(data.getCommentNum())));
         collectCount.setText(NumberTransformUtil.convertIntToReadableStr(Integer.parseInt(data.getCollectNum())));

      }
   }
}
