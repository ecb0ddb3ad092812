/*
 * Response model carrying recommend-detail beans under the name draws; the field has no
 * initializer, so getDraws returns null until setDraws runs.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;

import java.util.ArrayList;

public class ArtAppreciationProductBean extends BaseResponseModel {
    private ArrayList<HomeLstRecommendDetailBean> draws;

    public ArrayList<HomeLstRecommendDetailBean> getDraws() {
        return draws;
    }

    public void setDraws(ArrayList<HomeLstRecommendDetailBean> draws) {
        this.draws = draws;
    }
}
