/*
 * Pairs an ArtGalleryProductBean with an IGalleryCommunityGruopBean, each behind a getter and
 * setter that store and return the same reference. Nothing ties the two together, so either, both
 * or neither may be set; unset ones read null.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryCommunityGruopBean;

public class CreateTopicSelectCommunityEventBusBean extends BaseResponseModel {
    /**
     * The accessor names drop the m prefix of these two fields.
     */
    private ArtGalleryProductBean mArtGalleryProductBean;
    private IGalleryCommunityGruopBean mIGalleryCommunityGruopBean;

    public ArtGalleryProductBean getArtGalleryProductBean() {
        return mArtGalleryProductBean;
    }

    public void setArtGalleryProductBean(ArtGalleryProductBean mArtGalleryProductBean) {
        this.mArtGalleryProductBean = mArtGalleryProductBean;
    }

    public IGalleryCommunityGruopBean getIGalleryCommunityGruopBean() {
        return mIGalleryCommunityGruopBean;
    }

    public void setIGalleryCommunityGruopBean(IGalleryCommunityGruopBean mIGalleryCommunityGruopBean) {
        this.mIGalleryCommunityGruopBean = mIGalleryCommunityGruopBean;
    }
}
