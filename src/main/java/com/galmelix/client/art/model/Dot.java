package com.galmelix.client.art.model;

/**
 * A child point of the art relation view: where the child sits (cur), the farthest point it may
 * reach (max), the control point of the quadratic curve drawn to it from the centre, and the
 * sector (1..8) it was placed in.
 */
public class Dot {
    private double curX;
    private double curY;
    private double maxX;
    private double maxY;
    private double controlX;
    private double controlY;
    private int pos;

    public double getCurX() {
        return curX;
    }

    public void setCurX(double curX) {
        this.curX = curX;
    }

    public double getCurY() {
        return curY;
    }

    public void setCurY(double curY) {
        this.curY = curY;
    }

    public double getMaxX() {
        return maxX;
    }

    public void setMaxX(double maxX) {
        this.maxX = maxX;
    }

    public double getMaxY() {
        return maxY;
    }

    public void setMaxY(double maxY) {
        this.maxY = maxY;
    }

    public double getControlX() {
        return controlX;
    }

    public void setControlX(double controlX) {
        this.controlX = controlX;
    }

    public double getControlY() {
        return controlY;
    }

    public void setControlY(double controlY) {
        this.controlY = controlY;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
