package com.galmelix.client.view.tag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tags of an {@link ArtAtlasCircleView}: one view per tag, its popularity (higher is
 * more prominent) and how a tag looks at a given depth on the sphere.
 */
public abstract class PlanetAdapter {

    interface OnDataSetChangeListener {
        void onChange();
    }

    private OnDataSetChangeListener onDataSetChangeListener;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    /**
     * Called whenever the tag moves: alpha runs from 0 at the back of the sphere to 1 at the front,
     * themeColor is the colour for the tag's popularity.
     */
    public abstract void onThemeColorChanged(View view, int themeColor, float alpha);

    public final void notifyDataSetChanged() {
        if (onDataSetChangeListener != null) {
            onDataSetChangeListener.onChange();
        }
    }

    void setOnDataSetChangeListener(OnDataSetChangeListener listener) {
        onDataSetChangeListener = listener;
    }
}
