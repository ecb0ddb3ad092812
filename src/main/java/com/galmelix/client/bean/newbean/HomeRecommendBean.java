package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeRecommendBean extends BaseResponseModel {

    /**
     * Kept as a string, so no date parsing or format check happens here.
     */
    private String dateRecommend;     //推荐日期
    private String reviewReason;      //策展人评价

    private List<HomeLstRecommendDetailBean> lstRecommendDetail;

    public String getDateRecommend() {
        return dateRecommend;
    }

    public void setDateRecommend(String dateRecommend) {
        this.dateRecommend = dateRecommend;
    }

    public String getReviewReason() {
        return reviewReason;
    }

    public void setReviewReason(String reviewReason) {
        this.reviewReason = reviewReason;
    }

    public List<HomeLstRecommendDetailBean> getLstRecommendDetail() {
        return lstRecommendDetail;
    }

    public void setLstRecommendDetail(List<HomeLstRecommendDetailBean> lstRecommendDetail) {
        this.lstRecommendDetail = lstRecommendDetail;
    }
}
