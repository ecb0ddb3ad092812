package com.galmelix.client.e2.bean;

public class E2ParentContentInfoBean {

    public String id;
    public String mac;
    public String url;
    public int type;//内容类型，1 音频 2 图片 3 视频
    public int pushType;//内容推送类型，0 静态 1 定时
    /**
     * Defaults to 1, so an object built without a status counts as open.
     */
    public int status = 1;//内容推送状态，0 关闭 1 开启
    public boolean selected = false;//是否选中


}
