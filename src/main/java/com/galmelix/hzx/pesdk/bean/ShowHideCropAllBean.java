/*
 * Pairs a position with a flag for the crop show-all control. The one-argument constructor sets
 * the flag to true.
 */
package com.galmelix.hzx.pesdk.bean;

public class ShowHideCropAllBean {
    /** true 显示 默认*/
    public boolean show = true;
    public int pos;
    public ShowHideCropAllBean(int pos) {
        show = true;
        this.pos = pos;
    }
    public ShowHideCropAllBean(int pos,boolean show) {
        this.pos = pos;
        this.show = show;
    }
}
