/*
 * Mutable data for one ring segment: callers set time, stroke width and a colour string, and
 * E2PercentRingView fills in timeAngle and colorInt.
 */
package com.galmelix.client.e2.view;

public class E2PercentRingBean {
    public float time;//时间
    public float timeAngle;//对应圆环角度
    public float width;//圆环宽度
    public String colorValue;//对应任务的颜色
    public int colorInt;//对应任务的颜色

    public E2PercentRingBean(float time, float width, String colorValue) {
        this.time = time;
        this.width = width;
        this.colorValue = colorValue;
    }
}
