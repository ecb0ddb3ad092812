/*
 * Holds one filter's values, with one getter and setter per field and no checks or logic. The same
 * type carries local and server filters, so fields that are not filled for a given kind stay at 0,
 * false or null.
 */
package com.galmelix.hzx.pesdk.ui.procedure.bean;

/**
 * One filter, local or from the server. Local LUT filters are kept in table filter with their thumbnail and LUT picture as bytes, mix and smoothing strengths, an optional overlay and their group; a server art filter has its netId and icon path; type, bitmap, matrix, resId and select are screen state of the filter lists.
 */
public class FilterBean {
    /**
     * id, groupId, overlayId, viewType, type and resId are 0 until set.
     */
    private int id;
    private int groupId;
    private String name;
    /**
     * The thumbnail and lut arrays are stored and returned as the same array objects, so a change
     * made through either side shows in the bean.
     */
    private byte[] thumbnail;
    private byte[] lut;
    /**
     * The float strengths are 0 until set; no range is checked here.
     */
    private float mixied;
    private float smoothing;
    private int overlayId;
    private float overlayIntension;
    /**
     * viewType and baseTag have the same names as fields of FilterGroupBean.
     */
    private int viewType;
    private String baseTag;
    private int type;
    /**
     * netId and path stay null for filters that never got them.
     */
    private String netId;
    private String path;
    private int resId;
    /**
     * select starts false and changes only through setSelect.
     */
    private boolean select;
    /**
     * The bitmap and matrix are held by reference, not copied, so a matrix changed elsewhere
     * changes here as well.
     */
    private android.graphics.Bitmap bitmap;
    private android.graphics.Matrix matrix;
    /**
     * The order number is kept as a string, as in ArtFilterBean.
     */
    private String orderNo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public byte[] getLut() {
        return lut;
    }

    public void setLut(byte[] lut) {
        this.lut = lut;
    }

    public float getMixied() {
        return mixied;
    }

    public void setMixied(float mixied) {
        this.mixied = mixied;
    }

    public float getSmoothing() {
        return smoothing;
    }

    public void setSmoothing(float smoothing) {
        this.smoothing = smoothing;
    }

    public int getOverlayId() {
        return overlayId;
    }

    public void setOverlayId(int overlayId) {
        this.overlayId = overlayId;
    }

    public float getOverlayIntension() {
        return overlayIntension;
    }

    public void setOverlayIntension(float overlayIntension) {
        this.overlayIntension = overlayIntension;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getBaseTag() {
        return baseTag;
    }

    public void setBaseTag(String baseTag) {
        this.baseTag = baseTag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNetId() {
        return netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public android.graphics.Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public android.graphics.Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(android.graphics.Matrix matrix) {
        this.matrix = matrix;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
