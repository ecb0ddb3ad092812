package com.galmelix.client.view;

import android.view.View;

/**
 * One "good" burst drawn by GoodLayout at (x, y). ObjectAnimator drives scale and alpha through
 * setScale/setAlpha; each change redraws the owning view.
 */
public class AnimObject {
    public float x;
    public float y;
    public float scale = 1f;
    public float alpha;

    private final View view;

    public AnimObject(View view) {
        this.view = view;
    }

    public void setScale(float scale) {
        this.scale = scale;
        view.invalidate();
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        view.invalidate();
    }
}
