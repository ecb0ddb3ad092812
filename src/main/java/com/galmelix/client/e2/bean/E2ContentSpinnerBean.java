package com.galmelix.client.e2.bean;

/**
 * The sort chosen for the frame's content list: what it sorts by ("date", "filetype",
 * "pusher") and in which order ("desc" or "asc").
 */
public class E2ContentSpinnerBean {

    private final String sorType;
    private final String orderType;

    public E2ContentSpinnerBean(String sorType, String orderType) {
        this.sorType = sorType;
        this.orderType = orderType;
    }

    public String getSorType() {
        return sorType;
    }

    public String getOrderType() {
        return orderType;
    }
}
