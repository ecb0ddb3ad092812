/*
 * Declares two requests for a user's official push history, both paged by a scroll id. The second
 * also takes a size string, and both report through ResponseCallBack.
 */
package com.galmelix.client.recommendhis.service.repository;

import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;

public interface RecommendHisDataSource {
    void getOfficalPushHistoricalRecord(String userID, String scrollId, ResponseCallBack<RecommendHisBean> callBack);
    void getNewOfficialPushHistoricalRecord(String userID, String scrollId, String size, ResponseCallBack<RecommendHisBean> callBack);
}
