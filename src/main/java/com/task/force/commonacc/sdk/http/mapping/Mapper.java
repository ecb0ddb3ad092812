package com.task.force.commonacc.sdk.http.mapping;

/**
 * 转换接口
 *
 * @param <VO>
 */
public interface Mapper<VO> {
    /**
     * Builds the view object from this instance's own data.
     */
    VO transform();

}
