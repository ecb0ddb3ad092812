/*
 * Turns a time string into an "elapsed since" number returned as a string: whole days if there is
 * at least one, otherwise whole hours, otherwise minutes if more than 2. In every other case it
 * returns null. Both the current time and the input must parse as yyyy-MM-dd HH:mm:ss after
 * passing through TimeUtil.
 */
package com.galmelix.client.util;

import com.galmelix.client.thirdparty.utils.TimeUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateContrastTimeUtils {
    /**
     * 日期时间比较
     *
     */
    public static String time(String time){


        String newdata = TimeUtil.getCurrentTime();
        String olddata = TimeUtil.getSimpleTimeSecond(time);

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            Date date1 = format.parse(newdata);
            Date date2 = format.parse(olddata);
            // Example: a 26-hour gap gives days 1 and returns "1". A 90-minute gap gives days 0
            // and hours 1, and also returns "1". A 2-minute gap returns null. The caller cannot
            // tell the unit from the result. Future times make the difference negative and fall
            // through to null, as do parse failures, which the catch block swallows.
            long diff = date1.getTime() - date2.getTime();
            long days = diff / (1000 * 60 * 60 * 24);
            if(days>0){
                return days+"";
            }else if(days<=0){
                long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
                if(hours>0){
                    return hours+"";
                }else{
                    long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);
                    if(minutes>2){
                        return minutes+"";
                    }
                }
            }
        }catch(Exception e){

        }
        return null;
    }
}
