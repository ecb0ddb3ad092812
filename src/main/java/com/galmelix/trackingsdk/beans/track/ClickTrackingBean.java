/*
 * Click event whose constructors store one integer code in one of six category fields, chosen by a
 * click-type key from EventName. The other category fields stay 0, so a reader can tell which
 * category was clicked by the one non-zero field. Only the three-argument constructor can also
 * record a hot-tab title.
 */
package com.galmelix.trackingsdk.beans.track;

import android.text.TextUtils;

@EventNameInterface("点击")
public class ClickTrackingBean extends BaseTrackingBean {

    /*
      1:首页
      2:发现
      3:加号
      4:社区
      5:我的
     */
    private int aHomepageType;

    /*
      特色
      1:家居搭配两个标签使用
      2:观赏古图
      3:三大家居商城
     */
    private int aCharacteristicType;

    /*
       欣赏
      1:观赏名画
      2:观赏灰碑
      3:观赏艺术课程
      4:观赏摄影作品
     */
    private int aAppreciationType;

    /*
     * 当前热门的tab
     * 观赏灰碑10010
     * 观赏古图10011
     * 三大家居商城10012
     */
    private int aPopularType;

    /*
     * 弹窗点击的类型
     * 打开 1
     * 关闭 2
     */
    private int adDialog_b;

    /**
     * Holds the open or close code for the dialog click type keyed CLICK_ADDIALOG_S, in the same
     * way adDialog_b does for the big dialog.
     */
    private int adDialog_s;

    //热点标签的标题
    private String hotTitle;

    /**
     * A null or empty clickType returns before the switch, which also avoids switching on null. An
     * unknown key matches no case. In both cases every field stays 0. Example: ("hot", 10011) sets
     * aPopularType to 10011.
     */
    public ClickTrackingBean(String clickType,int eventType) {
        if(TextUtils.isEmpty(clickType)){
            return;
        }
        switch (clickType){
            case EventName.CLICK_ADDIALOG_BIG:
                this.adDialog_b = eventType;
                break;
            case EventName.CLICK_ADDIALOG_S:
                this.adDialog_s = eventType;
                break;
            case EventName.CLICK_APPRECIATE:
                this.aAppreciationType = eventType;
                break;
            case EventName.CLICK_FEATURE:
                this.aCharacteristicType = eventType;
                break;
            case EventName.CLICK_HOT:
                aPopularType = eventType;
                break;
            case EventName.CLICK_INDEX:
                this.aHomepageType = eventType;
                break;
        }
    }
    /**
     * Routes codes the same way as the two-argument constructor, so a change to one switch must be
     * mirrored in the other. hotTitle is kept only for the hot key; for example, ("index", 1,
     * title) ignores the title.
     */
    public ClickTrackingBean(String clickType,int eventType,String hotTitle) {
        if(TextUtils.isEmpty(clickType)){
            return;
        }
        switch (clickType){
            case EventName.CLICK_ADDIALOG_BIG:
                this.adDialog_b = eventType;
                break;
            case EventName.CLICK_ADDIALOG_S:
                this.adDialog_s = eventType;
                break;
            case EventName.CLICK_APPRECIATE:
                this.aAppreciationType = eventType;
                break;
            case EventName.CLICK_FEATURE:
                this.aCharacteristicType = eventType;
                break;
            case EventName.CLICK_HOT:
                aPopularType = eventType;
                this.hotTitle = hotTitle;
                break;
            case EventName.CLICK_INDEX:
                this.aHomepageType = eventType;
                break;
        }
    }


    public int getaHomepageType() {
        return aHomepageType;
    }

    public void setaHomepageType(int aHomepageType) {
        this.aHomepageType = aHomepageType;
    }

    public int getaCharacteristicType() {
        return aCharacteristicType;
    }

    public void setaCharacteristicType(int aCharacteristicType) {
        this.aCharacteristicType = aCharacteristicType;
    }

    public int getaAppreciationType() {
        return aAppreciationType;
    }

    public void setaAppreciationType(int aAppreciationType) {
        this.aAppreciationType = aAppreciationType;
    }

    public int getaPopularType() {
        return aPopularType;
    }

    public void setaPopularType(int aPopularType) {
        this.aPopularType = aPopularType;
    }

    public int getAdDialog_b() {
        return adDialog_b;
    }

    public void setAdDialog_b(int adDialog_b) {
        this.adDialog_b = adDialog_b;
    }

    public int getAdDialog_s() {
        return adDialog_s;
    }

    public void setAdDialog_s(int adDialog_s) {
        this.adDialog_s = adDialog_s;
    }

    public String getHotTitle() {
        return hotTitle;
    }

    public void setHotTitle(String hotTitle) {
        this.hotTitle = hotTitle;
    }
}
