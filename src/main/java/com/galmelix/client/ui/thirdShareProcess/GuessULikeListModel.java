package com.galmelix.client.ui.thirdShareProcess;

import com.galmelix.client.base.model.MvvmBaseModel;

import java.util.List;

/**
 * Holds a list of GuessYouLikeBean results; the list stays null until set.
 */
public class GuessULikeListModel extends MvvmBaseModel {

    /**
     * 最终结果
     */

    private List<GuessYouLikeBean> list;//结果

    public List<GuessYouLikeBean> getList() {
        return list;
    }

    public void setList(List<GuessYouLikeBean> list) {
        this.list = list;
    }
}
