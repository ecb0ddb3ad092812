package com.galmelix.client.ui.photo.utils;

/**
 * MIME types the album loaders filter on. Each constant is the type string itself, so it can be
 * put straight into a media-store selection.
 */
public final class MimeType {

    public static final String JPEG = "image/jpeg";
    public static final String PNG = "image/png";
    public static final String GIF = "image/gif";
    public static final String BMP = "image/x-ms-bmp";
    public static final String HEIC = "image/heic";
    public static final String MP4 = "video/mp4";
    public static final String MKV = "video/x-matroska";
    public static final String AVI = "video/avi";

    private MimeType() {
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
