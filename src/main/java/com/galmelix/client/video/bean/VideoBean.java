/*
 * Holds one video's fields for JSON mapping and Java serialization. Jackson fills it through the
 * setters, and each getter returns its field unchanged.
 */
package com.galmelix.client.video.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Extra properties in the JSON are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoBean implements Serializable {
    /**
     * height, videoDuration and width are Integer, so a value absent from the JSON stays null.
     * Callers unboxing them to int must check for null first.
     */
    private Integer height;
    private String macIds;
    /**
     * plates, s3 and secrecy are primitive int, so a value absent from the JSON leaves 0, which
     * cannot be told apart from a real 0.
     */
    private int plates;
    private int s3;
    private int secrecy;
    private String tempFileName;
    private String videoDesc;
    private Integer videoDuration;
    private String videoName;
    private String videoPath;
    private Integer width;

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getMacIds() {
        return macIds;
    }

    public void setMacIds(String macIds) {
        this.macIds = macIds;
    }

    public int getPlates() {
        return plates;
    }

    public void setPlates(int plates) {
        this.plates = plates;
    }

    public int getS3() {
        return s3;
    }

    public void setS3(int s3) {
        this.s3 = s3;
    }

    public int getSecrecy() {
        return secrecy;
    }

    public void setSecrecy(int secrecy) {
        this.secrecy = secrecy;
    }

    public String getTempFileName() {
        return tempFileName;
    }

    public void setTempFileName(String tempFileName) {
        this.tempFileName = tempFileName;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public Integer getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(Integer videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
