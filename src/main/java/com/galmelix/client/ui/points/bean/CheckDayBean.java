/*
 * Wraps one day's sign record for the day-strip list; the fully qualified type is needed because
 * this package declares its own, different SignBean.
 */
package com.galmelix.client.ui.points.bean;

public class CheckDayBean {
    com.galmelix.client.bean.newbean.pointshome.SignBean signBean;

    public com.galmelix.client.bean.newbean.pointshome.SignBean getSignBean() {
        return signBean;
    }

    public void setSignBean(com.galmelix.client.bean.newbean.pointshome.SignBean signBean) {
        this.signBean = signBean;
    }

    public CheckDayBean(com.galmelix.client.bean.newbean.pointshome.SignBean signBean) {
        this.signBean = signBean;
    }
}
