/*
 * Abstract Jackson model base implementing Mapper; its default transform yields null for VO unless
 * a subclass overrides it.
 */
package com.task.force.commonacc.sdk.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.mapping.Mapper;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class BaseMappingModel<VO> extends BaseModel implements Mapper<VO> {

    @Override
    public VO transform() {
        return null;
    }

}
