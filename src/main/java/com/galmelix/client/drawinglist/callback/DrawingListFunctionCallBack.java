package com.galmelix.client.drawinglist.callback;

/**
 * 当无法加载数据或者无数据时回调
 */
public interface DrawingListFunctionCallBack {
    /**
     * 此时暂无数据
     */
    void onNoFuncHeaderData();

    /**
     * 没有网络的话接住此回调重新刷新
     */
    void onReLoadFuncHeaderData();
}
