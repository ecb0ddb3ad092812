/*
 * Adds no members of its own; it holds only what BaseResponseModel declares.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class GoodDetailBusBean extends BaseResponseModel {
}
