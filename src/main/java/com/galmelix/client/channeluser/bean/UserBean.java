/*
 * Models a promoted-user list response: the outer bean carries an ArrayList of PromoteUserListBean
 * rows, and each row holds only string fields. Both levels carry the Jackson annotation, so
 * unknown JSON keys are skipped rather than failing deserialization.
 */
package com.galmelix.client.channeluser.bean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBean extends BaseResponseModel {

    /**
     * Has no initializer, so it stays null until setPromoteUserList runs; readers should check for
     * null as well as an empty list.
     */
    private ArrayList<PromoteUserListBean> promoteUserList;

    public ArrayList<PromoteUserListBean> getPromoteUserList() {
        return promoteUserList;
    }

    public void setPromoteUserList(ArrayList<PromoteUserListBean> promoteUserList) {
        this.promoteUserList = promoteUserList;
    }


    /**
     * One row of the list; every value, including the time fields, is a plain string, so any
     * ordering or date handling has to parse it first.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PromoteUserListBean extends BaseResponseModel {

        private String uId;
        private String snCode;
        private String onlineTime;
        private String nike;
        private String registeTime;
        private String mobile;
        private String macId;

        public String getuId() {
            return uId;
        }

        public void setuId(String uId) {
            this.uId = uId;
        }

        public String getSnCode() {
            return snCode;
        }

        public void setSnCode(String snCode) {
            this.snCode = snCode;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        public String getNike() {
            return nike;
        }

        public void setNike(String nike) {
            this.nike = nike;
        }

        public String getRegisteTime() {
            return registeTime;
        }

        public void setRegisteTime(String registeTime) {
            this.registeTime = registeTime;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMacId() {
            return macId;
        }

        public void setMacId(String macId) {
            this.macId = macId;
        }
    }
}
