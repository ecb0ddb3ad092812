package com.galmelix.client.thirdparty.bean;

/**
 * @Describe 分享完成的监听
 */

public class ShareDoneBean {
}
