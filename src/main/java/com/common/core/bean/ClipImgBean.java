package com.common.core.bean;

/**
 * com.galmelix.client.thirdparty.bean.ClipImgBean under the name this crop view uses.
 */
public class ClipImgBean extends com.galmelix.client.thirdparty.bean.ClipImgBean {
}
