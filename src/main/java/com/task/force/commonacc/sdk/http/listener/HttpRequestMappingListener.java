package com.task.force.commonacc.sdk.http.listener;

/**
 * Success hands over the mapped VO and failure the raw DTO. Both onSuccess variants are optional
 * and empty by default.
 */
public abstract class HttpRequestMappingListener<DTO,VO> implements RequestListener {
    /**
     * 成功后回调方法
     * @param vo
     * @param isCache
     */
    public void onSuccess(VO vo, boolean isCache) {

    }

    /**
     * 成功后回调方法
     * @param vo
     */
    public void onSuccess(VO vo) {

    }

    /**
     * 失败后回调方法
     * @param dto
     */
    public abstract void onFailed(DTO dto, String msg);

    /**
     * 失败
     * @param e
     */
    public abstract void onError(Throwable e);
}
