/*
 * Contract a host app implements to give the SDK its server URL and base tracking record.
 */
package com.galmelix.trackingsdk.trackinginterface;

import com.galmelix.trackingsdk.beans.track.BaseTrackingBean;

/**
 * SDK Application初始化的接口
 */

public interface ITrackingApplication {

    String serverUrl();

    BaseTrackingBean getBaseInfo();

}
