/*
 * Describes one video clip (identifier, URL, width, height and duration), bound by Jackson with
 * unknown keys ignored.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 博艾视频
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryVideoBean extends BaseResponseModel {

    private String movie_id;
    private String movieUrl;
    /**
     * Width and height are kept as text, so callers must parse them and handle null or non-numeric
     * values first.
     */
    private String movieWidth;
    /**
     * Binding goes by accessor name, so the JSON key must be spelled movieHeigth for this field to
     * be filled.
     */
    private String movieHeigth;
    /**
     * Primitive long, so a payload without this key gives 0.
     */
    private long duration;

    public String getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    public String getMovieWidth() {
        return movieWidth;
    }

    public void setMovieWidth(String movieWidth) {
        this.movieWidth = movieWidth;
    }

    public String getMovieHeigth() {
        return movieHeigth;
    }

    public void setMovieHeigth(String movieHeigth) {
        this.movieHeigth = movieHeigth;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
