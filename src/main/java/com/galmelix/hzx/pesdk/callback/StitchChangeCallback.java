package com.galmelix.hzx.pesdk.callback;

/**
 * Single method; its doc says when draftPath is read and when it is ignored.
 */
public interface StitchChangeCallback {

    /**
     * 拼图状态改变的回调
     * @param allArtPosterDraft 是否是艺术海报，艺术海报的草稿是全部的缓存组件
     * @param draftPath 对应草稿的文件名，当不是艺术海报的草稿时起作用
     */
    void onChange(boolean allArtPosterDraft, String draftPath);
}
