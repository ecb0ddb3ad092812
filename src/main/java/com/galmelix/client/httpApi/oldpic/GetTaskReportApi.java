/*
 * Requests a task report for one pid: the constructor stores the pid and getObservable passes it
 * unchanged to HttpService.getTaskReport.
 */
package com.galmelix.client.httpApi.oldpic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 任务报告生成
 */
public class GetTaskReportApi extends IGalleryBaseApi {

    private String pid;

    public GetTaskReportApi(String pid) {
        this.pid = pid;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getTaskReport(pid);
    }
}
