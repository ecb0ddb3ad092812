/*
 * Response model carrying two lists of MyFansBean, the followed members and the fans, plus two
 * message strings msg1 and msg2. Both lists share one element type, and Jackson ignores unknown
 * keys.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyFansListBean extends BaseResponseModel{

    /**
     * The JSON key focusMemberList lands in this field, and the Java accessors expose it as
     * getMyAttentionBean/setMyAttentionBean; renaming the field leaves the key unchanged.
     */
    @JsonProperty("focusMemberList")
    private List<MyFansBean> myAttentionBean;

    @JsonProperty("fansMemberList")
    private List<MyFansBean> fansMemberList;

    @JsonProperty("msg2")
    private String msg2;

    @JsonProperty("msg1")
    private String msg1;

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public List<MyFansBean> getFansMemberList() {
        return fansMemberList;
    }

    public void setFansMemberList(List<MyFansBean> fansMemberList) {
        this.fansMemberList = fansMemberList;
    }
    public List<MyFansBean> getMyAttentionBean() {
        return myAttentionBean;
    }

    public void setMyAttentionBean(List<MyFansBean> myAttentionBean) {
        this.myAttentionBean = myAttentionBean;
    }

}
