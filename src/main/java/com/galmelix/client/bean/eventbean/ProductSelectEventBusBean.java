/*
 * Adds two ints, num and totle, to CommonBaseBean; both default to 0, and nothing here ties num to
 * totle.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.thirdparty.base.CommonBaseBean;

public class ProductSelectEventBusBean extends CommonBaseBean {
    private int num;
    private int totle;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTotle() {
        return totle;
    }

    public void setTotle(int totle) {
        this.totle = totle;
    }
}
