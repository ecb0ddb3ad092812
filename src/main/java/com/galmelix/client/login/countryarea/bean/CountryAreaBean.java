/*
 * Response holding a list of country or region records, read from JSON by Jackson; each record has
 * Chinese and English names, a country code, a phone code, num, a numeric id and a deleted flag,
 * and nothing here filters or sorts them.
 */
package com.galmelix.client.login.countryarea.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CountryAreaBean implements Serializable {
    /**
     * Stays null when the JSON has no recordList, so callers can't assume an empty list.
     */
    private List<RecordListBean> recordList;

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RecordListBean implements Serializable {
        private String chineseName;
        private String countryCode;
        private String englishName;
        /**
         * id is a primitive long, so an id missing from the JSON reads as 0 rather than null.
         */
        private long id;
        private String num;
        private String phoneCode;
        /**
         * Unlike the other flags in this package, this is a boolean; when it is missing from the
         * JSON it stays false.
         */
        private boolean isDeleted;

        public String getChineseName() {
            return chineseName;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public void setPhoneCode(String phoneCode) {
            this.phoneCode = phoneCode;
        }

        /**
         * The names isIsDeleted and setIsDeleted give the bean property the name isDeleted, which
         * is the JSON key Jackson matches.
         */
        public boolean isIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }
    }
}
