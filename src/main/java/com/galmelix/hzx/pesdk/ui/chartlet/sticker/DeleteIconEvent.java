package com.galmelix.hzx.pesdk.ui.chartlet.sticker;

/**
 * The delete icon: lifting the finger on it removes the current sticker.
 */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, float x, float y) {
    }

    @Override
    public void onActionMove(StickerView view, float x, float y) {
    }

    @Override
    public void onActionUp(StickerView view, float x, float y) {
        view.removeCurrentSticker();
    }
}
