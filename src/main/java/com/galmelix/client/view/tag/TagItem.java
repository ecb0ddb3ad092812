package com.galmelix.client.view.tag;

import android.view.View;

/**
 * One tag on the sphere: its view, its point on the unit sphere and its popularity.
 */
public class TagItem {
    private final View view;
    private final int popularity;
    private float x;
    private float y;
    private float z;

    public TagItem(View view, int popularity, float x, float y, float z) {
        this.view = view;
        this.popularity = popularity;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public View getView() {
        return view;
    }

    public int getPopularity() {
        return popularity;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Depth: 1 is nearest the viewer, -1 furthest.
     */
    public float getZ() {
        return z;
    }

    /**
     * Turns the point by the given angles (radians) about the x axis and then the y axis.
     */
    public void rotate(double aboutX, double aboutY) {
        double sinX = Math.sin(aboutX);
        double cosX = Math.cos(aboutX);
        float y1 = (float) (y * cosX - z * sinX);
        float z1 = (float) (y * sinX + z * cosX);
        double sinY = Math.sin(aboutY);
        double cosY = Math.cos(aboutY);
        float x2 = (float) (x * cosY + z1 * sinY);
        float z2 = (float) (-x * sinY + z1 * cosY);
        x = x2;
        y = y1;
        z = z2;
    }
}
