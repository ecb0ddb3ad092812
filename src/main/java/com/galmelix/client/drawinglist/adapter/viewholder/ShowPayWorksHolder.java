/*
 * Binds one work row from a PayWorksItemBean: its image, title, seller and price strings. It also
 * shows a divider on every row whose bean is not flagged as the end.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.drawinglist.model.PayWorksItemBean;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class ShowPayWorksHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private TextView workName;
    private ImageView worksImg;
    private TextView authorName;
    private TextView moneyTv;
    public View yibiDivider;

    public ShowPayWorksHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        workName = itemView.findViewById(R.id.tv_works_name);
        worksImg = itemView.findViewById(R.id.iv_work_collect_photo);
        authorName = itemView.findViewById(R.id.tv_author_name);
        moneyTv = itemView.findViewById(R.id.tv_collect_money);
        yibiDivider = itemView.findViewById(R.id.yibiDivider);
    }

    public void setViewData(Context mContext, PayWorksItemBean mPayWorksItemBean) {
        // A null bean returns early, so a recycled row keeps whatever it showed from its previous
        // bind.
        if (mPayWorksItemBean == null)
            return;
        // The divider is hidden only when isEnd() is true.
        if (!mPayWorksItemBean.isEnd()) {
            yibiDivider.setVisibility(View.VISIBLE);
        } else {
            yibiDivider.setVisibility(View.GONE);
        }
        // Shows the default gallery image until the work image has loaded.
        CommonImageLoader.getLoader(mContext).placeholder(R.mipmap.default_pic_gallery_bg)
                .load(mPayWorksItemBean.getImage())
                .display(worksImg);
        // 标题
        workName.setText(mPayWorksItemBean.getTitle());
        // 作者
        authorName.setText(mPayWorksItemBean.getSeller());
        // 价格
        moneyTv.setText(mPayWorksItemBean.getPrice());
    }
}
