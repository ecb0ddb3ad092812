/*
 * Holds a row of up to four menu blocks on the home page and fills each from a menu bean. The
 * adapter calls showBlocks with the number of menu entries to decide how many of the four slots
 * are visible. It then calls bindMenuItem once for each visible slot, passing the matching block
 * field as the target view. Each bound block shows a circular image and a label, and a tap opens a
 * screen chosen by the bean's type.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.HomeLstMenuAppBean;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityDetailsActivity;
import com.galmelix.client.ui.homeSubUi.ArtGalleryActivity;
import com.galmelix.client.ui.homeSubUi.ArtGalleryLibActivity;
import com.galmelix.client.ui.homeSubUi.IGalleryRankListActivity;
import com.galmelix.client.view.TopIvBottomTvBaseView;
import com.common.core.manage.GlideImageLoaderManager;

/**
 * 首页多分区布局
 */

public class ItemBlocksHolder extends RecyclerView.ViewHolder {

    /**
     * Fixed slots in left-to-right order; they are public so the caller can pass the right one to
     * bindMenuItem.
     */
    public TopIvBottomTvBaseView firstBlock ,secondBlock,thirdBlock,fourthBlock ;

    public ItemBlocksHolder(View itemView) {
        super(itemView);

        firstBlock = (TopIvBottomTvBaseView)itemView.findViewById(R.id.home_block_item_first) ;
        secondBlock = (TopIvBottomTvBaseView)itemView.findViewById(R.id.home_block_item_sec) ;
        thirdBlock = (TopIvBottomTvBaseView)itemView.findViewById(R.id.home_block_item_third) ;
        fourthBlock = (TopIvBottomTvBaseView)itemView.findViewById(R.id.home_block_item_fourth) ;

    }

    /**
     * Only 1, 2 and 3 hide trailing slots; any other value, such as 0 or 6, falls to the last
     * branch and shows all four. For example, size 2 leaves first and second visible and sets
     * third and fourth to GONE, so they take no space.
     */
    public void showBlocks(int size){
        if(size == 1){//一个分区
            firstBlock.setVisibility(View.VISIBLE);
            secondBlock.setVisibility(View.GONE);
            thirdBlock.setVisibility(View.GONE);
            fourthBlock.setVisibility(View.GONE);
        }else if(size == 2){
            firstBlock.setVisibility(View.VISIBLE);
            secondBlock.setVisibility(View.VISIBLE);
            thirdBlock.setVisibility(View.GONE);
            fourthBlock.setVisibility(View.GONE);
        }else if(size == 3){
            firstBlock.setVisibility(View.VISIBLE);
            secondBlock.setVisibility(View.VISIBLE);
            thirdBlock.setVisibility(View.VISIBLE);
            fourthBlock.setVisibility(View.GONE);
        }else{
            firstBlock.setVisibility(View.VISIBLE);
            secondBlock.setVisibility(View.VISIBLE);
            thirdBlock.setVisibility(View.VISIBLE);
            fourthBlock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定菜单item
     */
    public void bindMenuItem(final Context context,final HomeLstMenuAppBean bean, TopIvBottomTvBaseView rbItem){

        // A null bean or slot returns without touching the view, so a recycled slot keeps whatever
        // it showed before.
        if(bean== null || rbItem == null){
            return ;
        }

        // The plain image view is hidden but keeps its space. The circle view is shown instead and
        // receives the menu image, with the circle default drawable until the image arrives.
        rbItem.getRb_View().setVisibility(View.INVISIBLE);
        rbItem.getRbCirView().setVisibility(View.VISIBLE);
        GlideImageLoaderManager.getInstance().loadeImageWithPlaceHolder(context,rbItem.getRbCirView(), bean.getImage(),R.drawable.igallery_bg_circle_default);//加载菜单图片
        rbItem.getRb_tv().setText(bean.getMenu());

        rbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1 to 4 each open a different screen; any other type leaves the tap with no
                // effect. Type 4 also passes the link id and the menu text to the community detail
                // screen. Every branch casts the context to Activity.
                if (bean.getType() == 1) {//艺术画廊
                    ArtGalleryActivity.launch((Activity)context);

                } else if (bean.getType() == 2) {//艺术馆库
                    ArtGalleryLibActivity.launch((Activity)context);

                } else if (bean.getType() == 3) {//巅峰排行
                    IGalleryRankListActivity.start((Activity)context);
                } else if (bean.getType() == 4) {//社区详情
                    IGalleryCommunityDetailsActivity.launch((Activity)context, bean.getLinkId(), bean.getMenu());
                }

            }
        });
    }
}
