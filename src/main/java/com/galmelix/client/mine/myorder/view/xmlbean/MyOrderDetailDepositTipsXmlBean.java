/*
 * Holds four display values for a deposit tip block: a container-background flag, a background
 * value, the tip text and its colour, each behind a plain getter and setter. None of the setters
 * call notifyPropertyChanged, so a change made after the bean is bound reaches the view only when
 * the binding runs again.
 */
package com.galmelix.client.mine.myorder.view.xmlbean;

import androidx.databinding.BaseObservable;

/**
 * 订单详情-保证金提示
 */
public class MyOrderDetailDepositTipsXmlBean  extends BaseObservable {

    private boolean isContainerDrawableBg;

    private int depositBgResource; //容器背景
    private String depositTips; //文案
    private int depositTipsColor; //文案颜色

    public boolean isContainerDrawableBg() {
        return isContainerDrawableBg;
    }

    public void setContainerDrawableBg(boolean containerDrawableBg) {
        isContainerDrawableBg = containerDrawableBg;
    }

    public int getDepositBgResource() {
        return depositBgResource;
    }

    public void setDepositBgResource(int depositBgResource) {
        this.depositBgResource = depositBgResource;
    }

    public String getDepositTips() {
        return depositTips;
    }

    public void setDepositTips(String depositTips) {
        this.depositTips = depositTips;
    }

    public int getDepositTipsColor() {
        return depositTipsColor;
    }

    public void setDepositTipsColor(int depositTipsColor) {
        this.depositTipsColor = depositTipsColor;
    }
}
