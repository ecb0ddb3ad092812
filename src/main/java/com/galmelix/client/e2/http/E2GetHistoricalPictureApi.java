/*
 * Requests one page of historical pictures for a date on the application's default device. The
 * page values come from the caller, but the mac id is read once in the constructor, so a later
 * change of default device does not affect an existing instance.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2GetHistoricalPictureApi extends IGalleryBaseApi {

    private String date;
    private int pageSize;
    private int pageNum;
    private String macId;

    public E2GetHistoricalPictureApi(int pageNum, int pageSize, String date) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.date = date;
        macId = IGalleryApplication.getInstance().getDefaultMacId();
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        // The page values are sent as strings, so pageNum 2 and pageSize 20 become "2" and "20".
        return retrofit.getHistoricalPicture(date, pageNum + "", pageSize + "", macId);
    }
}
