package com.galmelix.client.mine.myorder.service.model;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailXmlBean;

/**
 * Holds the detail screen's view bean as an MvvmBaseModel. The field stays null until it is set.
 */
public class MyOrderDetailBean extends MvvmBaseModel {

    private MyOrderDetailXmlBean myOrderDetailXmlBean;

    public MyOrderDetailXmlBean getMyOrderDetailXmlBean() {
        return myOrderDetailXmlBean;
    }

    public void setMyOrderDetailXmlBean(MyOrderDetailXmlBean myOrderDetailXmlBean) {
        this.myOrderDetailXmlBean = myOrderDetailXmlBean;
    }
}
