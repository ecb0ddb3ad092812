/*
 * App-start event carrying only the common fields and the event name from its annotation.
 */
package com.galmelix.trackingsdk.beans.track;

@EventNameInterface("App启动")
public class AppLaunchTrackingBean extends BaseTrackingBean {

}
