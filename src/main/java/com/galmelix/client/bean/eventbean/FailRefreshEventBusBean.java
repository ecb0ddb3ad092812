/*
 * Carries one Class object, given at construction and kept in the public tag field.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class FailRefreshEventBusBean extends BaseResponseModel {
    public FailRefreshEventBusBean(Class tag){
        this.tag =tag;
    }
    public Class tag;
}
