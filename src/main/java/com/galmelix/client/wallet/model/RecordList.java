/*
 * Jackson model for a list of charge records: the common response header plus the records, each
 * with a creation time and a price as strings. Both the outer and the nested class ignore unknown
 * JSON properties, so extra server fields do not fail deserialization.
 */
package com.galmelix.client.wallet.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.model.MvvmBaseModel;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordList extends MvvmBaseModel implements Serializable {
    private HeaderResponse header;
    /**
     * Null when the JSON has no recordBeanList, so callers must check before iterating.
     */
    private List<ChargeRecordBean> recordBeanList;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    public List<ChargeRecordBean> getRecordBeanList() {
        return recordBeanList;
    }

    public void setRecordBeanList(List<ChargeRecordBean> recordBeanList) {
        this.recordBeanList = recordBeanList;
    }

    /**
     * One charge record. The price stays the server's string and is never parsed or rounded here.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ChargeRecordBean implements Serializable {
        private String createTime;
        private String price;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
