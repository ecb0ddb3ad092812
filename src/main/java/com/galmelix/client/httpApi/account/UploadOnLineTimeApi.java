/*
 * Request that uploads an online-time total in seconds for a device and a user, and picks one of
 * two service calls by user id. It also has a sum helper that computes a tiered BigDecimal total
 * from two longs.
 */
package com.galmelix.client.httpApi.account;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

import java.math.BigDecimal;

public class UploadOnLineTimeApi extends IGalleryBaseApi {

    private String time;
    private String deviceId;
    private String userId;

    public UploadOnLineTimeApi(String time, String deviceId, String userId) {
        this.time = time;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // HttpEngine stores "-1" as the id when it reads an empty or absent one. That value goes
        // to uploadOnLineTime, and any other id goes to uploadRegiserUserOnLineTime.
        if ("-1".equals(userId)){
         return service.uploadOnLineTime(time,deviceId,userId);
        }
        return service.uploadRegiserUserOnLineTime(time,deviceId,userId);
    }

    /**
     * When min is over 10000, the result is max times 0.2. When min is 1001 to 10000, the result
     * is (9000 - min) * 0.15 plus (max - 10000) * 0.2 if max is over 10000, and otherwise 0. When
     * min is 1000 or less, the result is 0. Example: min 2000 and max 12000 give 7000 * 0.15 =
     * 1050 plus 2000 * 0.2 = 400, for a total of 1450.
     */
    public BigDecimal sum(long min,long max){
        BigDecimal total = new BigDecimal("0");
        BigDecimal discount=new BigDecimal("0.2");
        BigDecimal upitDiscount=new BigDecimal("0.15");
        BigDecimal min1=new BigDecimal(min);
        BigDecimal max1=new BigDecimal(max);
        if (min>10000){
           BigDecimal max10=new BigDecimal(max);
           total=max10.multiply(new BigDecimal(0.2));
        }else if (min>1000){
            BigDecimal subtract = new BigDecimal(9000).subtract(min1);
            BigDecimal multiply = subtract.multiply(upitDiscount);
            BigDecimal subtract1 = max1.subtract(new BigDecimal(10000));


            if (subtract1.compareTo(new BigDecimal(0))>0){
                total=multiply.add(subtract1.multiply(discount));

            }

        }
        return total;
    }
}
