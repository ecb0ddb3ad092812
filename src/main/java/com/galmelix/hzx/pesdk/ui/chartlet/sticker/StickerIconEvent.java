package com.galmelix.hzx.pesdk.ui.chartlet.sticker;

/**
 * What an icon on the current sticker does when it is touched and dragged.
 */
public interface StickerIconEvent {
    void onActionDown(StickerView view, float x, float y);

    void onActionMove(StickerView view, float x, float y);

    void onActionUp(StickerView view, float x, float y);
}
