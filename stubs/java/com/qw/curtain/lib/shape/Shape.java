// Stand-in for Curtain (com.qw.curtain.lib, JitPack only, not served), written from the app's caller
// AppManageDetailActivity:  the outline of the hole cut into the curtain around a view.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface Shape {
    void drawShape(Canvas canvas, Paint paint, RectF rect);
}
