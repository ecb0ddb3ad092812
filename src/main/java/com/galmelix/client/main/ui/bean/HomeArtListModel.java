package com.galmelix.client.main.ui.bean;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.task.force.commonacc.sdk.http.HeaderResponse;

import java.util.List;

/**
 * The list handed to the detail pager: the rows (type and id, sometimes the row's bean), whether
 * more pages follow, and on a failure the server header. responseCode/exception come from
 * MvvmBaseModel (100 data, 102 error, 106 after, 107 fail). Travels as a Serializable extra.
 */
public class HomeArtListModel extends MvvmBaseModel {
    private HeaderResponse header;
    private List<HomeArtsListItemBean> list;
    private boolean hasMore;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    public List<HomeArtsListItemBean> getList() {
        return list;
    }

    public void setList(List<HomeArtsListItemBean> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
