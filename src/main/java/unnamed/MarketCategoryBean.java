/*
 * Holds one category section as Jackson reads it from the server's JSON. ignoreUnknown lets fields
 * not declared here pass without failing the read. Sub-categories and goods share the
 * MarketHomeGoodsBean type. Being Serializable, any field added later must hold a serializable
 * type.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category section of the shop's home page (goodsAllList): the parent category's title and
 * id, its sub-categories and its goods.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketCategoryBean implements Serializable {
    private String parentId;
    private String parentTitle;
    /**
     * Both lists stay null when the JSON leaves them out, so check them before iterating.
     */
    private ArrayList<MarketHomeGoodsBean> childTypeList;
    private ArrayList<MarketHomeGoodsBean> goodsList;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public ArrayList<MarketHomeGoodsBean> getChildTypeList() {
        return childTypeList;
    }

    public void setChildTypeList(ArrayList<MarketHomeGoodsBean> childTypeList) {
        this.childTypeList = childTypeList;
    }

    public ArrayList<MarketHomeGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<MarketHomeGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }
}
