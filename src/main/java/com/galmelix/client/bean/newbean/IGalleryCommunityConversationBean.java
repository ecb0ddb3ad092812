package com.galmelix.client.bean.newbean;

import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.base.response.BaseResponseModel;

import java.util.List;

/**
 * 描述：统一列表(圈子 + 话题)
 */

public class IGalleryCommunityConversationBean extends BaseResponseModel {

    /**
     * Fields for circle rows and topic rows sit together. Nothing here checks that only the ones
     * matching the type are set.
     */
    private AdapterDataTypeValues type;

    private String url;

    private List<IGalleryHotCirclesBean> ccGroupList;

    private IGalleryTopicsBean mIGalleryTopicsBean;

    private IGalleryMoreBean mIGalleryMoreBean;

    public AdapterDataTypeValues getType() {
        return type;
    }

    public void setType(AdapterDataTypeValues type) {
        this.type = type;
    }

    /**
     * The accessors drop the m prefix, so bean property names differ from the field names. There
     * is no ignore-unknown annotation either.
     */
    public IGalleryMoreBean getIGalleryMoreBean() {
        return mIGalleryMoreBean;
    }

    public void setIGalleryMoreBean(IGalleryMoreBean mIGalleryMoreBean) {
        this.mIGalleryMoreBean = mIGalleryMoreBean;
    }

    public List<IGalleryHotCirclesBean> getCcGroupList() {
        return ccGroupList;
    }

    public void setCcGroupList(List<IGalleryHotCirclesBean> ccGroupList) {
        this.ccGroupList = ccGroupList;
    }

    public IGalleryTopicsBean getIGalleryTopicsBean() {
        return mIGalleryTopicsBean;
    }

    public void setIGalleryTopicsBean(IGalleryTopicsBean mIGalleryTopicsBean) {
        this.mIGalleryTopicsBean = mIGalleryTopicsBean;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
