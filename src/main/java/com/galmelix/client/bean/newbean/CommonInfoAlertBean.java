/*
 * Jackson model with a name, a rightJumpId and an isRightShow flag kept as a string.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonInfoAlertBean extends BaseResponseModel {
    private String name;
    private String rightJumpId;
    /**
     * Starts as "1" when the response omits the key, unlike the other fields, which start as null.
     * An explicit JSON null still reaches the setter and overwrites it with null.
     */
    private String isRightShow = "1";
    public String getRightJumpId() {
        return rightJumpId;
    }

    public void setRightJumpId(String rightJumpId) {
        this.rightJumpId = rightJumpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsRightShow() {
        return isRightShow;
    }

    public void setIsRightShow(String isRightShow) {
        this.isRightShow = isRightShow;
    }
}
