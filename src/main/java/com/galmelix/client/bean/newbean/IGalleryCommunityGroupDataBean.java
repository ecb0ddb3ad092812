package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;

import java.util.List;

/**
 * Has no ignore-unknown annotation, so extra response fields fail parsing unless the mapper allows
 * them.
 */
public class IGalleryCommunityGroupDataBean extends BaseResponseModel {

    private String lastTimeDate;

    /**
     * Null when the field is missing.
     */
    private List<IGalleryCommunityGruopBean> circles;

    public String getLastTimeDate() {
        return lastTimeDate;
    }

    public void setLastTimeDate(String lastTimeDate) {
        this.lastTimeDate = lastTimeDate;
    }

    public List<IGalleryCommunityGruopBean> getCircles() {
        return circles;
    }

    public void setCircles(List<IGalleryCommunityGruopBean> circles) {
        this.circles = circles;
    }
}
