package com.galmelix.client.drawinglist.callback;

import com.galmelix.client.main.model.DrawingProductDataBean;

/**
 * 点击产品回调
 */
public interface DrawingListItemCallBack {
    /**
     * 点击item，返回当次点击的产品
     *
     * @param model 产品实体类
     */
    void onItemClickCallBack(DrawingProductDataBean model);
}
