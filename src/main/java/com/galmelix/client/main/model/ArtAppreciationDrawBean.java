package com.galmelix.client.main.model;

import com.galmelix.client.base.model.MixBaseModel;

import java.util.List;

/**
 * The drawing-list section of a home channel: its title, the drawing lists shown in a row, and
 * jumpType, the key its "more" opens the full list with.
 */
public class ArtAppreciationDrawBean extends MixBaseModel {
    private String title;
    private String jumpType;
    private List<HomeRecommendListDataBean.HomeRecommendItemData> draws;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public List<HomeRecommendListDataBean.HomeRecommendItemData> getDraws() {
        return draws;
    }

    public void setDraws(List<HomeRecommendListDataBean.HomeRecommendItemData> draws) {
        this.draws = draws;
    }
}
