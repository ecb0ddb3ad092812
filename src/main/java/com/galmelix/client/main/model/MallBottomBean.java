package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 底部实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MallBottomBean extends BaseResponseModel {
}
