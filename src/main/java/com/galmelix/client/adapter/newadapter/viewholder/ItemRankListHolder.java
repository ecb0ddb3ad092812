/*
 * Shows one row of the top ranking list: the work image, rank number, work name, author name and a
 * right-hand figure whose label depends on the list type. The caller passes the list type, one of
 * the three TYPE constants, and the row position. The position sets the rank number's color, and
 * the type picks the string resource used to format the figure. Tapping the row opens the work
 * detail screen.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryRankBean;
import com.galmelix.client.ui.works.IGalleryWorkDetailActivity;
import com.common.core.manage.GlideImageLoaderManager;
import com.common.core.utils.DensityUtils;

/**
 * 巅峰排行榜单布局
 */

public class ItemRankListHolder extends RecyclerView.ViewHolder {

    /**
     * Values for the type argument of bind; any other value falls back to the push label.
     */
    public static final int TYPE_PUSH = 1 ;//推荐
    public static final int TYPE_COLLECT = 2 ;//收藏
    public static final int TYPE_HOT = 3 ;//热度

    private ImageView userAvatar;
    private TextView rankNumText, workNameText, userInfoText, rightInfoText;//排行名次 、作品名称 、用户信息、右边信息
    private View rootView ;
    private int narrowWidth,wideWidth ;

    public ItemRankListHolder(View view) {
        super(view);
        rootView = view ;
        initViews(view);

        // Fixed widths of 90 and 120 dp, converted to pixels for the current screen density.
        narrowWidth = DensityUtils.dipToPx(90) ;
        wideWidth = DensityUtils.dipToPx(120) ;
    }

    private void initViews(View view) {

        rankNumText = (TextView) view.findViewById(R.id.rangk_list_num_tv);
        userAvatar = (ImageView) view.findViewById(R.id.rangk_list_user_iv);
        rightInfoText = (TextView) view.findViewById(R.id.rangk_list_right_tv);
        workNameText = (TextView) view.findViewById(R.id.rangk_list_name_tv);
        userInfoText = (TextView) view.findViewById(R.id.rangk_list_user_info_tv);

    }

    public void bind(final Context mContext,final IGalleryRankBean bean,int type,int position){
        if(bean != null){

            GlideImageLoaderManager.getInstance().loadeImageWithPlaceHolder(mContext,userAvatar,bean.getRankWorkImgUrl(),R.drawable.igallery_bg_default);
            rankNumText.setText(bean.getRankOrder());

            // Positions 0, 1 and 2 each get their own color, so the first three rows stand out;
            // every later row uses the c5 color. The color is set on every bind, so a recycled top
            // row does not keep its earlier color.
            if(position==0){
                rankNumText.setTextColor(mContext.getResources().getColor(R.color.feman_red));
            }else if(position==1){
                rankNumText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            }else if(position==2){
                rankNumText.setTextColor(mContext.getResources().getColor(R.color.color_00854e));
            }else{
                rankNumText.setTextColor(mContext.getResources().getColor(R.color.c5));
            }

            workNameText.setText(bean.getRankWorkName());
            userInfoText.setText(bean.getRankWorkUserName());

            // The push string is the default and covers TYPE_PUSH and any unknown type; collect
            // and hot replace it.
            int tagRes = R.string.fragment_rank_list_push_txt;
            //右边信息
            if(type == TYPE_COLLECT){
                tagRes = R.string.fragment_rank_list_collect_txt ;
                rightInfoText.setText( bean.getRankInfoNum());
            }else if(type == TYPE_HOT){
                tagRes = R.string.fragment_rank_list_hot_txt ;
            }
            // The chosen resource is a format string that takes the info number as its argument,
            // and the formatted result is what the row shows.
            rightInfoText.setText(mContext.getString(tagRes,bean.getRankInfoNum()));

            // The whole row opens the work detail screen with the ranked work's id and name; the
            // context is cast to Activity.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转详情
                    IGalleryWorkDetailActivity.launch((Activity)mContext, bean.getRankWorkId(),bean.getRankWorkName());
                }
            });

            userInfoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }

}
