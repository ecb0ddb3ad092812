package com.galmelix.hzx.pesdk.ui.chartlet.sticker;

/**
 * The scale icon: dragging it scales and turns the current sticker about its centre.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, float x, float y) {
    }

    @Override
    public void onActionMove(StickerView view, float x, float y) {
        view.zoomAndRotateCurrentSticker(x, y);
    }

    @Override
    public void onActionUp(StickerView view, float x, float y) {
        view.notifyZoomFinished();
    }
}
