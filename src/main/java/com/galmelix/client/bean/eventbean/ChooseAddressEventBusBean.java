/*
 * Wraps a single MyAddressBean reference. The setter stores the given object itself, so later
 * changes to that bean show through the getter.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.MyAddressBean;

public class ChooseAddressEventBusBean extends BaseResponseModel {
    private MyAddressBean addressBean;

    public MyAddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(MyAddressBean addressBean) {
        this.addressBean = addressBean;
    }
}
