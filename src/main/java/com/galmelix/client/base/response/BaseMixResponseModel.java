/*
 * Response model for mixed lists. It inherits the sortable priority from MixBaseModel and adds
 * msg, code, viewType and baseTag, where viewType and baseTag tell the item kinds apart.
 */
package com.galmelix.client.base.response;

import com.galmelix.client.base.model.MixBaseModel;
import com.task.force.commonacc.sdk.utils.CommonUtils;

/**
 * mix类型的数据response model
 */
public class BaseMixResponseModel extends MixBaseModel {
    private String msg;

    /** 响应码 */
    private int code = 0;

    /** 用来区分类型 */
    private int viewType = 0;

    /** 用来区分类型 */
    private String baseTag;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        // Returns msg through CommonUtils.getDataNotNull rather than the raw field.
        return CommonUtils.getDataNotNull(msg);
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBaseTag() {
        return baseTag;
    }

    public void setBaseTag(String baseTag) {
        this.baseTag = baseTag;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
