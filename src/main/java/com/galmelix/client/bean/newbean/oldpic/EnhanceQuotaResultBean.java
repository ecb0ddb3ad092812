/*
 * Wraps a quota object under enhanceQuota: a nested Data holding an integer free count and a
 * fractional point balance; enhanceQuota is null when the key is missing.
 */
package com.galmelix.client.bean.newbean.oldpic;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EnhanceQuotaResultBean extends BaseResponseModel {
   private Data enhanceQuota;

    public Data getEnhanceQuota() {
        return enhanceQuota;
    }

    public void setEnhanceQuota(Data enhanceQuota) {
        this.enhanceQuota = enhanceQuota;
    }

    /**
     * Static, so Jackson can create it without an enclosing instance; missing keys leave freeTimes
     * at 0 and artPoint at 0.0.
     */
    public static class Data{
       private int freeTimes;// 免费次数
        private double artPoint;// 艺术豆（标准分辨率生图艺术豆）

        public double getArtPoint() {
            return artPoint;
        }

        public void setArtPoint(double artPoint) {
            this.artPoint = artPoint;
        }

        public int getFreeTimes() {
            return freeTimes;
        }

        public void setFreeTimes(int freeTimes) {
            this.freeTimes = freeTimes;
        }
    }
}
