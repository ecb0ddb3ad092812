/*
 * Binds an artist list row in one of two modes: a top-artist strip, or a single artist shown with
 * avatar, shortened name, work count, follow icon and a nine-grid of product images. setViewData
 * makes one mode's views visible and hides the other mode's views. In member mode it stores the
 * product list in a field that the grid adapter's click handler later reads by index. A tap on a
 * grid image becomes a HomeArtListModel of every product id, which is passed to the
 * ProductClickWithIds given at construction.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.art.view.callback.ProductClickWithIds;
import com.galmelix.client.bean.newbean.ArtistProductBean;
import com.galmelix.client.bean.newbean.IGalleryArtistAdapterBean;
import com.galmelix.client.bean.newbean.IGalleryArtistMemberBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.thirdparty.view.nineGridView.NineGridImageView;
import com.galmelix.client.thirdparty.view.nineGridView.NineGridImageViewAdapter;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.view.IGalleryTopArtistView;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ItemGalleryArtistHolder extends RecyclerView.ViewHolder {

    /**
     * Receives product image taps; may be null, and then taps do nothing.
     */
    private ProductClickWithIds productClick;

    //头部区域
    private RelativeLayout layoutArtist;

    private ImageView ivItemAuthorPhoto;
    private TextView tvArtistName;
    private TextView tvArtistWorkNumberText;
    public ImageView btnAddCoolect;
    /**
     * Shows productImagList in order, so grid index i matches productList index i.
     */
    private NineGridImageView<String> ngiImagesView;
    private IGalleryTopArtistView mIGalleryTopArtistView;
    private List<String> productImagList;
    /**
     * Products of the most recently bound artist. onItemImageClick reads it by grid index, so it
     * must stay in step with the images shown.
     */
    private List<ArtistProductBean> productList;

    public ItemGalleryArtistHolder(View itemView, ProductClickWithIds productClickWithIds) {
        super(itemView);
        layoutArtist = (RelativeLayout) itemView.findViewById(R.id.layout_artist);
        mIGalleryTopArtistView = (IGalleryTopArtistView) itemView.findViewById(R.id.igallery_top_artist_view);
        ivItemAuthorPhoto = (ImageView) itemView.findViewById(R.id.iv_item_author_photo);
        tvArtistName = (TextView) itemView.findViewById(R.id.tv_artist_name);
        tvArtistWorkNumberText = (TextView) itemView.findViewById(R.id.tv_artist_work_number_text);
        btnAddCoolect = (ImageView) itemView.findViewById(R.id.btn_add_coolect);
        ngiImagesView = (NineGridImageView) itemView.findViewById(R.id.ngi_images_view);
        // 必须添加Adapter
        ngiImagesView.setAdapter(mNineGridImageViewAdapter);

        productClick = productClickWithIds;
    }


    public void setViewData(final Context mContext, IGalleryArtistAdapterBean bean) {
        if (bean != null) {
            if (bean != null) {
                // Compares the TYPE values of the two type objects, not the objects themselves.
                if (bean.getType().TYPE == AdapterDataTypeValues.TYPE_ARTIST_TOP_LIST.TYPE) {
                    layoutArtist.setVisibility(View.GONE);
                    ngiImagesView.setVisibility(View.GONE);
                    mIGalleryTopArtistView.setVisibility(View.VISIBLE);
                    mIGalleryTopArtistView.setViewData((ArrayList) bean.getArtistList());
                } else {
                    mIGalleryTopArtistView.setVisibility(View.GONE);
                    ngiImagesView.setVisibility(View.VISIBLE);
                    layoutArtist.setVisibility(View.VISIBLE);
                    final IGalleryArtistMemberBean mIGalleryArtistMemberBean = bean.getIGalleryArtistMemberBean();
                    // Member mode expects getIGalleryArtistMemberBean() to be non-null, because
                    // its fields are read without a check.
                    CommonImageLoader.getLoader(mContext).placeholder(R.mipmap.default_user_img).load(mIGalleryArtistMemberBean.getImage()).displayCircleImage(ivItemAuthorPhoto);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserDetailInfoActivity.launch(mContext, mIGalleryArtistMemberBean.getId(), -1, "");
                        }
                    });
                    String artistName = mIGalleryArtistMemberBean.getNike();
                    // Names longer than five characters keep their first four and get "..."
                    // appended: "ABCDEFG" becomes "ABCD...", while a five-character name is shown
                    // whole.
                    if (!TextUtils.isEmpty(artistName) && artistName.length() > 5) {
                        artistName = artistName.substring(0, 4) + "...";
                    }
                    tvArtistName.setText(artistName);
                    String artistWorkNumberText = mIGalleryArtistMemberBean.getProductNum();
                    // A null or empty count is shown as "0". "0" and "1" use the singular format
                    // string and every other value uses the plural one, so "12" gets the plural
                    // text.
                    if (TextUtils.isEmpty(artistWorkNumberText)) {
                        artistWorkNumberText = "0";
                    }
                    if ("0".equals(artistWorkNumberText) || "1".equals(artistWorkNumberText)) {
                        tvArtistWorkNumberText.setText(mContext.getString(R.string.tv_artist_work_number_text_single, artistWorkNumberText));
                    } else {
                        tvArtistWorkNumberText.setText(mContext.getString(R.string.tv_artist_work_number_text, artistWorkNumberText));
                    }
                    // State 0 shows the focused icon; any other value shows the unfocused one.
                    if (mIGalleryArtistMemberBean.getAttentionState() == 0) {
                        btnAddCoolect.setImageResource(R.mipmap.recommend_focused_btn);
                    } else {
                        btnAddCoolect.setImageResource(R.mipmap.recommend_unfocus_btn);
                    }
                    productList = mIGalleryArtistMemberBean.getProductBeanList();
                    // A null or empty list hides the grid. Otherwise the URLs are collected in the
                    // same order as productList.
                    if (productList != null && productList.size() > 0) {
                        ngiImagesView.setVisibility(View.VISIBLE);
                        productImagList = new ArrayList<String>();
                        for (ArtistProductBean mArtistProductBean : productList) {
                            productImagList.add(mArtistProductBean.getpUrl());
                        }
                        ngiImagesView.setImagesData(productImagList, 0);
                    } else {
                        ngiImagesView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 九宫格图片显示
     */
    private NineGridImageViewAdapter<String> mNineGridImageViewAdapter = new NineGridImageViewAdapter<String>() {

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String url) {
            // Loads each grid cell through the shared image loader, showing a placeholder drawable
            // until the image arrives.
            CommonImageLoader.getLoader(context).placeholder(R.drawable.default_bg_cdb3dd).load(url).displayRoundCornerImage(0, imageView, true);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            // The grid was filled from productList in order, so index picks the tapped product. A
            // product with an empty id is ignored.
            ArtistProductBean mProduct = productList.get(index);
            if (TextUtils.isEmpty(mProduct.getpId())) {
                return;
            }
            if (productClick != null) {
                // The model lists every product of this artist, typed "product", in grid order.
                // The receiver gets the clicked id, its position and the full sequence: with three
                // products and a tap on the second, index is 1 and the list has three items.
                HomeArtListModel mHomeArtListModel = new HomeArtListModel();
                List<HomeArtsListItemBean> artsList = new ArrayList<HomeArtsListItemBean>();
                for (int i = 0; i < productList.size(); i++) {
                    HomeArtsListItemBean mHomeArtsListItemBean = new HomeArtsListItemBean();
                    mHomeArtsListItemBean.setId(productList.get(i).getpId());
                    mHomeArtsListItemBean.setType("product");
                    artsList.add(mHomeArtsListItemBean);
                }
                mHomeArtListModel.setList(artsList);
                productClick.itemClick(mProduct.getpId(), index, mHomeArtListModel);
            }
        }
    };
}
