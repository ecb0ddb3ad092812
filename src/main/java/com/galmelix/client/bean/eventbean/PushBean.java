/*
 * Holds a desc string and an int no, which defaults to 0 when unset.
 */
package com.galmelix.client.bean.eventbean;

public class PushBean {
    private String desc;
    private int no;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }
}
