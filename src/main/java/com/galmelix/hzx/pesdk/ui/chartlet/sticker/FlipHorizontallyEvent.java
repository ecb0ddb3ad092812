package com.galmelix.hzx.pesdk.ui.chartlet.sticker;

/**
 * The mirror icon: lifting the finger on it mirrors the current sticker left to right.
 */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, float x, float y) {
    }

    @Override
    public void onActionMove(StickerView view, float x, float y) {
    }

    @Override
    public void onActionUp(StickerView view, float x, float y) {
        view.flipCurrentSticker();
    }
}
