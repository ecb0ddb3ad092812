package com.galmelix.client.art.model;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of one animated line of the art relation view, one added per frame.
 */
public class PathBean {
    private List<PointF> points = new ArrayList<>();

    public List<PointF> getPoints() {
        return points;
    }
}
