/*
 * Result holder for one order's detail: the server header next to a MyOrderDetailXmlBean that the
 * view binds.
 */
package com.galmelix.client.mine.myorder.service.model;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailXmlBean;

public class MyOrderDetailBean extends MvvmBaseModel {
    /** The server's result header, read by the screens when the request fails. */
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }


    /**
     * Detail model for the screen; it is null until setMyOrderDetailXmlBean is called, so readers
     * must check before binding.
     */
    private MyOrderDetailXmlBean myOrderDetailXmlBean;

    public MyOrderDetailXmlBean getMyOrderDetailXmlBean() {
        return myOrderDetailXmlBean;
    }

    public void setMyOrderDetailXmlBean(MyOrderDetailXmlBean myOrderDetailXmlBean) {
        this.myOrderDetailXmlBean = myOrderDetailXmlBean;
    }
}
