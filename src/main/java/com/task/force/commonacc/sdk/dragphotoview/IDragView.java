/*
 * Declares hooks a draggable view implements: handling drag touches, judging when a drag ends,
 * reacting to size changes and drawing itself.
 */
package com.task.force.commonacc.sdk.dragphotoview;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface IDragView {

    /**
     * 分发拖拽触摸事件
     */
    boolean dispatchEvent(MotionEvent ev);

    /**
     * is  drag finish
     */
    void dragFinishJudge(MotionEvent ev);

    /**
     * 自身size变化
     */
    void afterSizeChanged(int w, int h);

    /**
     * 自身绘制
     */
    void preOnDraw(Canvas canvas);

}
