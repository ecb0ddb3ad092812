/*
 * Pairs a title, a subtitle and an enable value with a nested ImageInfo that holds the image's
 * recorded details. Jackson builds the nested object from a JSON object under imageInfo, and both
 * levels skip unknown keys. enable, height and width are ints and default to 0 when their keys are
 * absent, while every other value is a String that stays null.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageParamBean implements Serializable {
    /**
     * A plain int with no range check, so whatever integer the JSON holds is kept. A missing key
     * reads as 0, which cannot be told apart from an explicit 0.
     */
    private int enable;
    /**
     * Null when the JSON has no imageInfo key or sets it to null, so callers must check it before
     * reading width or height.
     */
    private ImageInfo imageInfo;
    private String subtitle;
    private String title;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Declared static, so Jackson can create it without an outer ImageParamBean. It is also
     * Serializable, so it serializes along with its holder.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ImageInfo implements Serializable {
        private String dateTime;
        private String exposureTime;
        private String fileSize;
        private String focalLength;
        /**
         * Unlike the String fields around them, height and width are ints, so JSON numbers bind
         * directly and a missing key gives 0.
         */
        private int height;
        private String isoSpeedRatings;
        private String lensModel;
        private String model;
        private String uploadTime;
        private String whiteBalance;
        private int width;
        private String fNumber;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getExposureTime() {
            return exposureTime;
        }

        public void setExposureTime(String exposureTime) {
            this.exposureTime = exposureTime;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getFocalLength() {
            return focalLength;
        }

        public void setFocalLength(String focalLength) {
            this.focalLength = focalLength;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getIsoSpeedRatings() {
            return isoSpeedRatings;
        }

        public void setIsoSpeedRatings(String isoSpeedRatings) {
            this.isoSpeedRatings = isoSpeedRatings;
        }

        public String getLensModel() {
            return lensModel;
        }

        public void setLensModel(String lensModel) {
            this.lensModel = lensModel;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }

        public String getWhiteBalance() {
            return whiteBalance;
        }

        public void setWhiteBalance(String whiteBalance) {
            this.whiteBalance = whiteBalance;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Jackson keeps the lower-case f after get, so the property and the JSON key are both
         * fNumber in exactly that case.
         */
        public String getfNumber() {
            return fNumber;
        }

        public void setfNumber(String fNumber) {
            this.fNumber = fNumber;
        }
    }
}
