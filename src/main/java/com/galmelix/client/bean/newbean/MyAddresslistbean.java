/*
 * Response model whose own data is one list of MyAddressBean entries under the JSON key
 * addressList; Jackson skips unknown keys.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyAddresslistbean extends BaseResponseModel {
    /**
     * Stays null when the response has no addressList key.
     */
    private List<MyAddressBean> addressList;

    public List<MyAddressBean> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<MyAddressBean> addressList) {
        this.addressList = addressList;
    }
}
