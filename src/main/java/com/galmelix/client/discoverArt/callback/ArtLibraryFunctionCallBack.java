package com.galmelix.client.discoverArt.callback;

/**
 * 当无法加载数据或者无数据时回调
 */
public interface ArtLibraryFunctionCallBack {
    /**
     * 此时暂无数据
     */
    void onNoFuncHeaderData();

    /**
     * 没有网络的话接住此回调重新刷新
     */
    void onReLoadFuncHeaderData();
}
