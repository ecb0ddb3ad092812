package com.galmelix.client.thirdparty.nicevideoplayer;

/**
 * One quality level of a video: its grade name (for example "高清"), its resolution label (for
 * example "480P") and the address of the video at that quality.
 */
public class Clarity {

    public String grade;
    public String p;
    public String videoUrl;

    public Clarity(String grade, String p, String videoUrl) {
        this.grade = grade;
        this.p = p;
        this.videoUrl = videoUrl;
    }
}
