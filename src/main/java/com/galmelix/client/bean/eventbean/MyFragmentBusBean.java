/*
 * Carries one bandstate boolean, false by default, read through getBandstate rather than an is
 * prefix.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class MyFragmentBusBean extends BaseResponseModel {
    //手机是否绑定标识
    private boolean bandstate;

    public boolean getBandstate() {
        return bandstate;
    }

    public void setBandstate(boolean bandstate) {
        this.bandstate = bandstate;
    }
}
