package com.task.force.commonacc.sdk.http.listener;

/**
 * 请求监听
 */

public interface RequestListener {
}
