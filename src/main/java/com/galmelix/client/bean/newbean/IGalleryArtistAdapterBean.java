package com.galmelix.client.bean.newbean;

import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.base.response.BaseResponseModel;

import java.util.List;

public class IGalleryArtistAdapterBean extends BaseResponseModel {

    private AdapterDataTypeValues type;
    private List<ArtistBean> artistList;

    /**
     * The accessors keep the IGallery prefix and drop the m, as in getIGalleryArtistMemberBean.
     */
    private IGalleryArtistMemberBean mIGalleryArtistMemberBean;

    public List<ArtistBean> getArtistList() {
        return artistList;
    }

    public void setArtistList(List<ArtistBean> artistList) {
        this.artistList = artistList;
    }

    public AdapterDataTypeValues getType() {
        return type;
    }

    public void setType(AdapterDataTypeValues type) {
        this.type = type;
    }

    public IGalleryArtistMemberBean getIGalleryArtistMemberBean() {
        return mIGalleryArtistMemberBean;
    }

    public void setIGalleryArtistMemberBean(IGalleryArtistMemberBean mIGalleryArtistMemberBean) {
        this.mIGalleryArtistMemberBean = mIGalleryArtistMemberBean;
    }
}
