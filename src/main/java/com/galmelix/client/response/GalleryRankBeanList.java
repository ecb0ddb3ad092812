/*
 * Response model carrying rankingMonthList beside the fields inherited from BaseResponseModel.
 * Jackson ignores unknown JSON properties, so extra server fields do not break parsing.
 */
package com.galmelix.client.response;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.IGalleryRankBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GalleryRankBeanList extends BaseResponseModel {

    private List<IGalleryRankBean> rankingMonthList;

    public List<IGalleryRankBean> getRankingMonthList() {
        return rankingMonthList;
    }

    public void setRankingMonthList(List<IGalleryRankBean> rankingMonthList) {
        this.rankingMonthList = rankingMonthList;
    }
}
