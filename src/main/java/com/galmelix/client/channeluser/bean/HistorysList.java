/*
 * Holds a list of history entries read from JSON with Jackson. Each entry is kept as plain strings
 * with no parsing. Unknown JSON keys are dropped at both levels. Both classes can go through Java
 * serialization because ArrayList and String are serializable too.
 */
package com.galmelix.client.channeluser.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HistorysList implements Serializable {
    /**
     * Stays null when the JSON has no historys key; an empty JSON array gives an empty list.
     */
    private ArrayList<HistorysBean> historys;

    public ArrayList<HistorysBean> getHistorys() {
        return historys;
    }

    public void setHistorys(ArrayList<HistorysBean> historys) {
        this.historys = historys;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HistorysBean implements Serializable {
        private String aliCode;
        private String amount;
        /**
         * Jackson takes the property name from the getter and setter, so the JSON key must be
         * spelled ceeateTime; a createTime key would be dropped as unknown.
         */
        private String ceeateTime;
        private String name;
        private String state;
        private String stateCode;
        private String tel;

        public String getAliCode() {
            return aliCode;
        }

        public void setAliCode(String aliCode) {
            this.aliCode = aliCode;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCeeateTime() {
            return ceeateTime;
        }

        public void setCeeateTime(String ceeateTime) {
            this.ceeateTime = ceeateTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStateCode() {
            return stateCode;
        }

        public void setStateCode(String stateCode) {
            this.stateCode = stateCode;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
