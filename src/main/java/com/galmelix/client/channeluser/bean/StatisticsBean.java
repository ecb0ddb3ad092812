/*
 * Models the channel-user statistics response: the outer bean wraps one Statistics object, whose
 * five fields are all kept as strings. The Jackson annotation on both levels makes deserialization
 * skip JSON keys with no matching property. ChannelUserStatisticsActivity reads income,
 * promoteNum, turnoverAmount and withdrawalAmount from the nested object.
 */
package com.galmelix.client.channeluser.bean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StatisticsBean extends BaseResponseModel {

    private Statistics statistics;

    public Statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Statistics extends BaseResponseModel{

        private String uId;
        /**
         * Kept as text; the statistics screen formats it as a price and parses it with
         * Double.parseDouble to compare it with 100 before opening the withdrawal screen.
         */
        private String income;
        private String promoteNum;
        private String turnoverAmount;
        private String withdrawalAmount;

        public String getUId() {
            return uId;
        }

        public void setUId(String uId) {
            this.uId = uId;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getPromoteNum() {
            return promoteNum;
        }

        public void setPromoteNum(String promoteNum) {
            this.promoteNum = promoteNum;
        }

        public String getTurnoverAmount() {
            return turnoverAmount;
        }

        public void setTurnoverAmount(String turnoverAmount) {
            this.turnoverAmount = turnoverAmount;
        }

        public String getWithdrawalAmount() {
            return withdrawalAmount;
        }

        public void setWithdrawalAmount(String withdrawalAmount) {
            this.withdrawalAmount = withdrawalAmount;
        }
    }
}
