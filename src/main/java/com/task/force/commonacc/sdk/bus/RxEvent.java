package com.task.force.commonacc.sdk.bus;

/**
 * RxBus 事件，tag 取 EventValues 中的值
 */
public class RxEvent {
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
