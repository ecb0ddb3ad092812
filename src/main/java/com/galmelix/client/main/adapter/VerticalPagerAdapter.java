package com.galmelix.client.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galmelix.client.main.logic.FlashIntentUtils;
import com.galmelix.client.main.model.HomeRecommendModel;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.main.ui.ArtProductDetailFragment;
import com.galmelix.client.main.ui.ArtVideoDetailFragment;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * Supplies the pages of a vertical pager, creating one detail fragment per position from one of
 * two lists. The two-argument constructor selects home mode. In that mode each page serialises its
 * recommendation to JSON and stores it in FlashIntentUtils under a key built from the type and
 * detail id. It then passes that key to the product detail fragment. The three-argument
 * constructor supplies item ids instead, and when its video flag is set each page is a video
 * detail fragment built from the item's art bean. getCount reads whichever list the mode uses and
 * returns 0 when that list is null.
 */
public class VerticalPagerAdapter extends FragmentStatePagerAdapter {
    private List<HomeRecommendModel> mData;
    private List<HomeArtsListItemBean> mDataIds;
    private boolean videoType = false;
    /**
     * Only the first constructor sets this to "home"; the three-argument constructor leaves it
     * null, which makes getItem and getCount use the id list.
     */
    private String showType;

    public VerticalPagerAdapter(FragmentManager fm, List<HomeRecommendModel> dataValues) {
        super(fm);
        mData = dataValues;
        this.showType = "home";
    }

    public VerticalPagerAdapter(FragmentManager fm, List<HomeArtsListItemBean> mDataIds, boolean isVideo) {
        super(fm);
        this.mDataIds = mDataIds;
        this.videoType = isVideo;
    }

    @Override
    public Fragment getItem(int position) {
        if (videoType) {
            // The art bean is cast to VideoBean, so in video mode every item has to carry one.
            return ArtVideoDetailFragment.newInstance((VideoBean) mDataIds.get(position).getArtBean());
        } else {
            if ("home".equals(showType)) {
                HomeRecommendModel data = mData.get(position);
                Gson gson = new Gson();
                String dataJson = gson.toJson(data);
                String detailId = "";
                // Type "1" takes the product bean's id and type "2" the album bean's id. Any other
                // type, or a missing bean, leaves the id empty. Product 42 of type "1" gives the
                // key "1_42", and a type "3" entry gives "3_".
                if (data.getProductResponseBean() != null && "1".equals(data.getType())) {
                    detailId = data.getProductResponseBean().getId();
                } else if (data.getAlbumResponseBean() != null && "2".equals(data.getType())) {
                    detailId = data.getAlbumResponseBean().getId();
                }
                String flashKey = data.getType() + "_" + detailId;
                FlashIntentUtils.getInstance().putExtra(flashKey, dataJson);

                return ArtProductDetailFragment.newInstance(detailId, data.getType(), "home", flashKey, position);
            } else {
                // Detail mode passes no flash key, so the fragment gets only the item's id and
                // type.
                HomeArtsListItemBean data = mDataIds.get(position);
                return ArtProductDetailFragment.newInstance(data.getId(), data.getType(),
                        "detail", null, position);
            }
        }
    }

    @Override
    public int getCount() {
        if ("home".equals(showType)) {
            return mData != null ? mData.size() : 0;
        } else {
            return mDataIds != null ? mDataIds.size() : 0;
        }
    }
}
