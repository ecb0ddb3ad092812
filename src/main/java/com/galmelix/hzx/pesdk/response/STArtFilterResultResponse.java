/*
 * Maps the JSON reply to an art-filter picture upload into a bean: an integer status code, a
 * message text, and a nested data object holding one path string. The class has plain accessors
 * and no checks, so a missing data object or path stays null.
 */
package com.galmelix.hzx.pesdk.response;


/**
 * Answer of ig-rs/artfilter/uploadImage: where the server put the picture it filtered (data.path).
 */
public class STArtFilterResultResponse {
    private int code;
    private String message;
    private ArtFilterResultBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArtFilterResultBean getData() {
        return data;
    }

    public void setData(ArtFilterResultBean data) {
        this.data = data;
    }

    /**
     * The filtered picture.
     */
    public static class ArtFilterResultBean {
        /**
         * The location of the result as the server returned it, kept unchanged as a string.
         */
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

    }
}
