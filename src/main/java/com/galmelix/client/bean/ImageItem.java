/*
 * Describes one local picture or video file, with equality and hashing keyed on its path. Width
 * and height are strings filled lazily on the first getWidth or getHeight call, by probing the
 * file and swapping them for 90 or 270 degree rotation. compareTo orders items by the numeric
 * dateModified string, newest first. Other fields are per-item selection, playback and crop state
 * held behind plain accessors.
 */
package com.galmelix.client.bean;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.galmelix.client.thirdparty.utils.BitmapUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class ImageItem implements Serializable,Comparable {
    private static final long serialVersionUID = 1L;
    /**
     * compareTo parses this with BigDecimal, so any non-empty value must be a valid number or the
     * comparison throws NumberFormatException.
     */
    private  String dateModified;
    public int res;
    public String path;
    public String originPath;
    public boolean isChecked = false;
    /**
     * Empty until a constructor supplies it or initWHIfEmpty fills it; an empty width or height
     * makes the getters probe the file.
     */
    private String width = "";
    private String height = "";
    private int clickPos ;
    public int tempPos = -1;//加的临时标志位，无实际意义
    /**
     * Stays -1 unless the four-argument constructor supplies a size.
     */
    public long size = -1;

    private boolean play = false;


    private String duration;

    //gallery中视频开关
    private boolean isVideo = false;

    //避开减肥设备时，提示显示
    private boolean showMist ;

    private int  sortNum ;

    //从设备中读取的图文信息的裁剪数重新裁剪参数
    private int cropX;
    private int CorpY;
    private int cropWidth;
    private int corpHeight;


    /**
     * Resource-only item: path and originPath remain null.
     */
    public ImageItem(int res) {
        this.res = res;
    }

    public ImageItem(String path) {
        super();
        this.path = path;
        // originPath starts as a copy of path and can later diverge through setOriginPath, while
        // path keeps the value used for equality.
        this.originPath = path;
    }

    public ImageItem(String path, String width, String height) {
        super();
        this.path = path;
        this.originPath = path;
        this.width = width;
        this.height = height;
    }

    public ImageItem(String path, String width, String height, int size) {
        super();
        this.path = path;
        this.originPath = path;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public int getClickPos() {
        return clickPos;
    }

    public void setClickPos(int clickPos) {
        this.clickPos = clickPos;
    }
    public boolean isVideo() {
        return isVideo;
    }
    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public boolean isShowMist() {
        return showMist;
    }

    public void setShowMist(boolean showMist) {
        this.showMist = showMist;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getTempPos() {
        return tempPos;
    }

    public void setTempPos(int tempPos) {
        this.tempPos = tempPos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageItem imageItem = (ImageItem) o;
        // Identity depends on path alone, so two items for the same file are equal whatever their
        // checked, crop or size state; hashCode follows the same rule.
        return path.equals(imageItem.path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    @Override
    public int compareTo(Object o) {

            ImageItem itemModel = (ImageItem)o;
            // An empty date on either side makes the pair compare as equal instead of failing to
            // parse.
            if(TextUtils.isEmpty(itemModel.getDateModified()) || TextUtils.isEmpty(dateModified)){
                return 0;
            }

            // Compares the other item against this one, reversing natural order: with this at 100
            // and the other at 200 the result is 1, so this older item sorts after the newer one.
            return new BigDecimal(itemModel.getDateModified()).compareTo(new BigDecimal(dateModified));

    }

    public String getWidth() {
        // Dimensions are resolved on demand, so the first call may read the file.
        initWHIfEmpty();
        return width;
    }

    public String getHeight() {
        initWHIfEmpty();
        return height;
    }

    private void initWHIfEmpty() {
        // For images the fields are always non-empty afterwards, so the probe runs once; a video
        // probe that fails or returns no value leaves a field empty or null, so the next call
        // probes again.
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height)) {
            if (isVideo) {
                MediaMetadataRetriever mMetadataRetriever = new MediaMetadataRetriever();
                try {//视频预览需要异常捕获
                    mMetadataRetriever.setDataSource(path);
                    width = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    height = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                    String rotationStr = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

                    //MediaMetadataRetriever在有旋转视频中获取的宽高，需要根据旋转参数调换高宽，部分的旋转参数可为0、90、180、270，其他情况我们当作0处理
                    if (rotationStr.equals("90") || rotationStr.equals("270")) {
                        String tempStr = width;
                        width = height;
                        height = tempStr;
                    }

                } catch (Exception e) {

                } finally {
                    // Released in finally so the retriever is freed on both success and failure;
                    // errors from release itself are ignored.
                    try {
                        mMetadataRetriever.release();
                    } catch (Exception e) {
                    }
                }
            } else {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the image bounds without decoding pixels, keeping the probe cheap
                    // for large files.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    height = String.valueOf(options.outHeight);
                    width = String.valueOf(options.outWidth);
                    //BitmapFactory取出图片是没有考虑旋转参数而导致的宽高不准，需要调换
                    int photo_angle = BitmapUtil.getPicRotate(path);
                    if (photo_angle == 90 || photo_angle == 270) {
                        String tempStr = width;
                        width = height;
                        height = tempStr;
                    }
                } catch (Exception e) {
                    // Any failure falls back to a 1 by 1 size, which is non-empty and so also
                    // stops later calls from probing again.
                    width = "1";
                    height = "1";
                }

            }
        }
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public int getCropX() {
        return cropX;
    }

    public void setCropX(int cropX) {
        this.cropX = cropX;
    }

    /**
     * Getter and setter for the Y crop offset stored in CorpY.
     */
    public int getCorpY() {
        return CorpY;
    }

    public void setCropY(int corpY) {
        CorpY = corpY;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCorpHeight() {
        return corpHeight;
    }

    public void setCorpHeight(int corpHeight) {
        this.corpHeight = corpHeight;
    }
}
