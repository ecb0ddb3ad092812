/*
 * Adds no fields or methods of its own; all of its state and accessors come from
 * BaseResponseModel.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Modyuserinfo extends BaseResponseModel implements Serializable {
}
