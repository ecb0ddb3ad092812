/*
 * An empty subclass of BaseResponseModel that the goods and search beans extend, giving them a
 * common type.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;

public class MallItemBean extends BaseResponseModel {

}
