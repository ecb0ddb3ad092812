/*
 * Course list model with a response header and two course lists, ignoring unknown JSON properties;
 * neither list is initialised, so both are null until set.
 */
package com.galmelix.client.main.model;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtCourseDataList extends MvvmBaseModel {
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    private List<ArtCourseBean> videos;
    /**
     * The JSON key artClassList fills dataList, so renaming the Java field leaves the wire name as
     * it is; videos uses its own field name as its key.
     */
    @JsonProperty("artClassList")
    private List<ArtCourseBean> dataList;

    public List<ArtCourseBean> getVideos() {
        return videos;
    }

    public void setVideos(List<ArtCourseBean> videos) {
        this.videos = videos;
    }

    public List<ArtCourseBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ArtCourseBean> dataList) {
        this.dataList = dataList;
    }
}
