/*
 * Shows one image in a grid and gives the outer cells of each group of four positions an 8 dp
 * margin on their outer edge.
 */
package com.galmelix.client.mine.mypush.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class ImgHolder extends RecyclerView.ViewHolder{
    private ImageView img;

    public ImgHolder(View itemView) {
        super(itemView);
        img = (ImageView) itemView.findViewById(R.id.img_show);
    }

    public void setData(int position,String url,Context context){

        // Positions 0, 4, 8 get the left margin and 3, 7, 11 the right one; 1, 2, 5, 6 get none.
        // Each branch sets both margins so a recycled view drops the other side's margin. The
        // image's layout params must be LinearLayout.LayoutParams or the cast throws.
        if(position % 4  == 0){
            //设置一下左边的间距
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
            param.leftMargin = ScreenUtil.dip2px(context,8);
            param.rightMargin = 0;
            img.setLayoutParams(param);
        }else if((position+1) % 4 == 0){
            //设置一下右边的间距
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
            param.leftMargin = 0;
            param.rightMargin = ScreenUtil.dip2px(context,8);
            img.setLayoutParams(param);
        }else{
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
            param.leftMargin = 0;
            param.rightMargin = 0;
            img.setLayoutParams(param);
        }
        // The url loads into the image with a fixed background drawable as placeholder.
        CommonImageLoader.getLoader(context).placeholder(R.drawable.default_bg_cdb3dd)
                .load(url).display(img);
    }
}
