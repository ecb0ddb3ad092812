/*
 * Loads one page of charge history over HttpEngine and reports every outcome through a single
 * LiveData. Each callback posts a RecordList whose response code tells observers what happened:
 * 100 means records arrived, 101 means an empty page, 107 means the server reported a failure and
 * 102 means the request threw. Because the same LiveData is returned for every call, observers
 * attached once see each later page as it completes.
 */
package com.galmelix.client.wallet.model.repository;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.ChargeHistoryListApi;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseLiveData;
import com.galmelix.client.wallet.model.RecordList;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class ChargeRecordRepository {

    /**
     * Shared by every getRecord call, so overlapping requests post to the same instance in
     * whatever order they finish.
     */
    private BaseLiveData<RecordList> mLiveData = new BaseLiveData<RecordList>();

    public BaseLiveData<RecordList> getRecord(int page, int pageCount) {
        ChargeHistoryListApi historyListApi = new ChargeHistoryListApi("" + page, "" + pageCount);
        HttpEngine.getInstance().doHttpRequest(historyListApi, new HttpRequestListener<GalleryBaseModel<RecordList>>() {
            @Override
            public void onSuccess(GalleryBaseModel<RecordList> GalleryBaseModel, String s) {
                RecordList recordList = GalleryBaseModel.getData();
                // A null list and an empty list are both reported as 101, so observers can treat
                // either case as having no more records.
                if (recordList.getRecordBeanList() == null || recordList.getRecordBeanList().size() == 0) {
                    recordList.setResponseCode(101);
                } else {
                    recordList.setResponseCode(100);
                }
                mLiveData.postValue(recordList);
            }

            @Override
            public void onFailed(GalleryBaseModel<RecordList> GalleryBaseModel, String s) {
                // On failure a fresh, empty RecordList carrying the response header is posted, so
                // observers always get a value and can show the server's message.
                // 107 marks a server-reported failure.
                RecordList recordList = new RecordList();
                recordList.setHeader(GalleryBaseModel.getResHeader());
                recordList.setResponseCode(107);
                mLiveData.postValue(recordList);
            }

            @Override
            public void onError(Throwable throwable) {
                // 102 separates transport or parsing errors from server failures; the throwable is
                // attached so observers can inspect it.
                RecordList recordLists = new RecordList();
                recordLists.setResponseCode(102);
                recordLists.setException(throwable);
                mLiveData.postValue(recordLists);
            }
        });
        // Returned before the request completes; observers receive the value only when one of the
        // callbacks posts it.
        return mLiveData;
    }

}
