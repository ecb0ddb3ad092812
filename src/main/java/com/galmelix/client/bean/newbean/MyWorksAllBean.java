/*
 * Response model adding one boolean flag, isCheck, which is false until setIsCheck is called.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class MyWorksAllBean extends BaseResponseModel {
    private boolean isCheck;

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }
}
