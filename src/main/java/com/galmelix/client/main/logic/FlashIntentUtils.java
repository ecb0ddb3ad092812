/*
 * Keeps string extras and an image position in one shared instance, so one caller can leave data
 * for another; getExtra hands each value out once, and clean resets both.
 */
package com.galmelix.client.main.logic;

import java.util.HashMap;

public class FlashIntentUtils {
    private static volatile FlashIntentUtils instance;
    private FlashIntentUtils(){

    }
    public static FlashIntentUtils getInstance() {
        if (instance == null){
            // The second null check runs under the lock, so two racing threads cannot each build
            // an instance, and volatile makes the published instance fully visible to them.
            synchronized (FlashIntentUtils.class){
                if (instance == null) {
                    instance = new FlashIntentUtils();
                }
            }
        }
        return instance;
    }
    private int loadSuccessImgPos = 0;
    private HashMap<String,String> infoMap = new HashMap<>();

    public void putExtra(String key,String value){
        infoMap.put(key, value);
    }
    public String getExtra(String key){
        String  value = infoMap.get(key);
        infoMap.remove(key);
        return value;
    }
    public void clean(){
        infoMap.clear();
        loadSuccessImgPos = 0;
    }

    public int getLoadSuccessImgPos() {
        return loadSuccessImgPos;
    }

    public void setLoadSuccessImgPos(int loadSuccessImgPos) {
        this.loadSuccessImgPos = loadSuccessImgPos;
    }
}
