/*
 * Fills a search-result article row with a rounded image, the title and the content text. A tap
 * anywhere on the row opens the article screen with the article's id and title.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.bean.newbean.IGallerySearchArticalBean;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class ItemSearchArticleHolder extends RecyclerView.ViewHolder {

    private ImageView searchArticleIv;
    private TextView searchArticleNameTv;
    private TextView searchArticleDescTv;
    /**
     * Hides ViewHolder's own itemView field; the constructor sets both to the same view.
     */
    private View itemView;

    private void initView(View view) {
        searchArticleNameTv = (TextView) view.findViewById(R.id.search_article_name_tv);
        searchArticleDescTv = (TextView) view.findViewById(R.id.search_article_desc_tv);
        searchArticleIv = (ImageView) view.findViewById(R.id.search_article_iv);

    }

    public ItemSearchArticleHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        initView(itemView);
    }

    public void setViewData(final Context mContext, final IGallerySearchArticalBean mIGallerySearchArticalBean) {
        if (mIGallerySearchArticalBean != null) {
            // Rounds the image corners with radius 2.5 and shows the default background while it
            // loads.
            CommonImageLoader.getLoader(mContext).placeholder(R.drawable.default_bg_cdb3dd).load(mIGallerySearchArticalBean.getImage()).displayRoundCornerImage(2.5f, searchArticleIv);
            searchArticleNameTv.setText(mIGallerySearchArticalBean.getTitle());
            searchArticleDescTv.setText(mIGallerySearchArticalBean.getContent());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//进入文章
                    // Casts the context to Activity, so the holder must be bound with an Activity
                    // context.
                    SpecialNewActivity.startActivity((Activity) mContext, mIGallerySearchArticalBean.getId(), mIGallerySearchArticalBean.getTitle());
                }
            });
        }
    }
}
