/*
 * Model that pairs a response header with a list of recommended items, set and read only through
 * plain getters and setters.
 */
package com.galmelix.client.ui.thirdShareProcess;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;

import java.util.List;

public class GuessULikeListModel extends MvvmBaseModel {
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }


    /**
     * 最终结果
     */

    private List<GuessYouLikeBean> list;//结果

    /**
     * Returns the stored list reference itself, so any changes the caller makes show up in this
     * model. It is null until setList is called.
     */
    public List<GuessYouLikeBean> getList() {
        return list;
    }

    public void setList(List<GuessYouLikeBean> list) {
        this.list = list;
    }
}
