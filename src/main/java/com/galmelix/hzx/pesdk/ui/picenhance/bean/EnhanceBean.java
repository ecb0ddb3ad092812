/*
 * Holds one entry of the enhancement list: a display name and two drawable resource ids, a blue
 * variant and a gray one. Values are set through the constructor and can be read or replaced with
 * the getters and setters.
 */
package com.galmelix.hzx.pesdk.ui.picenhance.bean;

import com.galmelix.hzx.pesdk.core.base.PEBaseBean;

public class EnhanceBean extends PEBaseBean {
    //文字name
    private String enhanceName;
    //标题图片资源文件ID
    private int enhancePicId_blue;
    /**
     * AllEnhanceFragment fills this slot with the matching *_black drawable.
     */
    private int enhancePicId_gray;

    public EnhanceBean(String enhanceName, int enhancePicId_blue, int enhancePicId_gray) {
        this.enhanceName = enhanceName;
        this.enhancePicId_blue = enhancePicId_blue;
        this.enhancePicId_gray = enhancePicId_gray;
    }

    public String getEnhanceName() {
        return enhanceName;
    }

    public void setEnhanceName(String enhanceName) {
        this.enhanceName = enhanceName;
    }

    public int getEnhancePicId_blue() {
        return enhancePicId_blue;
    }

    public void setEnhancePicId_blue(int enhancePicId_blue) {
        this.enhancePicId_blue = enhancePicId_blue;
    }

    public int getEnhancePicId_gray() {
        return enhancePicId_gray;
    }

    public void setEnhancePicId_gray(int enhancePicId_gray) {
        this.enhancePicId_gray = enhancePicId_gray;
    }
}
