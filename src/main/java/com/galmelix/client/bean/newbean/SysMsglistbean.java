/*
 * Response model pairing a list of MySysMsglistBean entries with a nested MymsgBean under nums,
 * reusing that counters type. The nested object also inherits BaseResponseModel.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SysMsglistbean extends BaseResponseModel {
    private MymsgBean nums;
    private List<MySysMsglistBean> sysMsgs;

    public MymsgBean getNums() {
        return nums;
    }

    public void setNums(MymsgBean nums) {
        this.nums = nums;
    }

    public List<MySysMsglistBean> getSysMsgs() {
        return sysMsgs;
    }

    public void setSysMsgs(List<MySysMsglistBean> sysMsgs) {
        this.sysMsgs = sysMsgs;
    }


}
