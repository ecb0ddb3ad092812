/*
 * Event object carrying an int type, an active time string and a video URL string.
 */
package com.galmelix.client.e2.bean;

public class E2ParentShareScreenEvent {

    public int type;
    /**
     * close  0
     * open   1
     * play   2
     */


    public String activeTime;
    public String playVideoUrl;


    @Override
    public String toString() {
        // Prints activeTime and playVideoUrl; type is not included.
        return "E2ParentShareScreenEvent{" +
                "activeTime='" + activeTime + '\'' +
                ", playVideoUrl='" + playVideoUrl + '\'' +
                '}';
    }
}
