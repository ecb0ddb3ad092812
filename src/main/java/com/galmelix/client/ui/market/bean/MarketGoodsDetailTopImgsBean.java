/*
 * Carries the data for the goods detail top image pager: the item models shown as pages, plus
 * refresh and play flags. Because it extends BaseResponseModel, it can also sit as a row in the
 * detail list.
 */
package com.galmelix.client.ui.market.bean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * During deserialization, Jackson skips JSON fields that have no matching property instead of
 * failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketGoodsDetailTopImgsBean extends BaseResponseModel {
    private boolean isRefresh;
    private ArrayList<MarketGoodsDetailTopImgsItemModel> list;
    private boolean play;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public ArrayList<MarketGoodsDetailTopImgsItemModel> getList() {
        return list;
    }

    public void setList(ArrayList<MarketGoodsDetailTopImgsItemModel> list) {
        this.list = list;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
