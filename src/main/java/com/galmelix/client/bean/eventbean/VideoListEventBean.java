/*
 * Adds no fields; the Jackson annotation lets deserialization skip unknown JSON properties instead
 * of failing.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoListEventBean extends BaseResponseModel {
}
