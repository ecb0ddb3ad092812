/*
 * Wraps the goodsList JSON array. The getter hands back the stored list itself, not a copy, and
 * the list stays null when the key is absent.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyStoreListBean implements Serializable {
    private ArrayList<GoodsListBean> goodsList;

    public ArrayList<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }
}
