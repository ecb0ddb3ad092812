/*
 * Requests usage records for a date on the default device, using the mac id read from the
 * application in the constructor. getUsedRecord receives only the date and that mac id.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2GetUsedRecordApi extends IGalleryBaseApi {
    private String date;
    private int pageSize;
    private int pageNum;
    private String macId;

    public E2GetUsedRecordApi(int pageNum, int pageSize, String date) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.date = date;
        macId = IGalleryApplication.getInstance().getDefaultMacId();
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getUsedRecord(date, macId);
    }
}
