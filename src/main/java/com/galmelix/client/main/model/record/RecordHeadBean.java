/*
 * Carries a single sort-by-time flag on top of BaseResponseModel, and RecordManageBean inherits
 * it.
 */
package com.galmelix.client.main.model.record;

import com.galmelix.client.base.response.BaseResponseModel;

public class RecordHeadBean extends BaseResponseModel {

    /**
     * False by default, so a bean that is never set reports no time sorting.
     */
    private boolean isSortByTime = false;

    public boolean isSortByTime() {
        return isSortByTime;
    }

    public void setSortByTime(boolean sortByTime) {
        isSortByTime = sortByTime;
    }
}
