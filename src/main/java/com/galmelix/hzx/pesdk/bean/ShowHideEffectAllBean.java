/*
 * Pairs a position with a flag for the effect show-all control. The one-argument constructor sets
 * the flag to true.
 */
package com.galmelix.hzx.pesdk.bean;

public class ShowHideEffectAllBean {
    /** 是否显示 显示才能进入 */
    public boolean show = true;
    public int pos;
    public ShowHideEffectAllBean(int pos) {
        this.pos = pos;
        show = true;
    }
    public ShowHideEffectAllBean(int pos,boolean show) {
        this.pos = pos;
        this.show = show;
    }
}
