/*
 * A plain holder of one group's values and the list of its filters, with no checks or logic.
 */
package com.galmelix.hzx.pesdk.ui.procedure.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of LUT filters (table filter_group) and, on the filter screen, its filters.
 */
public class FilterGroupBean {
    /**
     * The id is 0 and the name null until they are set.
     */
    private int filterGroupId;
    private String filterGroupName;
    private int viewType;
    private String baseTag;
    /**
     * Null until setFilters. The getter and setter hand over the list itself, so changes to it
     * show in the group and the other way round.
     */
    private ArrayList<FilterBean> filters;

    public int getFilterGroupId() {
        return filterGroupId;
    }

    public void setFilterGroupId(int filterGroupId) {
        this.filterGroupId = filterGroupId;
    }

    public String getFilterGroupName() {
        return filterGroupName;
    }

    public void setFilterGroupName(String filterGroupName) {
        this.filterGroupName = filterGroupName;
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

    public ArrayList<FilterBean> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<FilterBean> filters) {
        this.filters = filters;
    }
}
