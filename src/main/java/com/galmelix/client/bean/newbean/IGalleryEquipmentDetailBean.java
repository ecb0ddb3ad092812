/*
 * Holds the detail values of one equipment entry as private fields behind plain getters and
 * setters, with no checks and nothing derived. Most settings are ints that default to 0, while
 * lightOn and light are Strings that default to null. Callers reading them must handle both kinds
 * of default. isSelect is the only field with an explicit initial value.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.thirdparty.base.CommonBaseBean;

public class IGalleryEquipmentDetailBean extends CommonBaseBean {
    private String title;

    /**
     * slaveNum has no lower bound enforced here; a negative value is stored as given.
     */
    private int slaveNum;

    private int type;

    private int status;

    private String macId;

    /**
     * receivePush, carousel, loopOn, sleep, official, personal and share are all ints; their
     * setters store any int, and an unset field reads 0.
     */
    private int receivePush;

    private int carousel;

    private int loopOn;

    private int sleep;

    private int official;

    private int personal;

    private int share;

    private String codeImage;
    /**
     * isSelect starts false and is exposed as isSelect() and setSelect(boolean), the
     * boolean-getter naming, unlike the get-prefixed accessors of the other fields.
     */
    private boolean isSelect = false;
    /**
     * lightOn is a String, not an int like loopOn, so comparisons need equals, and an unset value
     * is null rather than 0.
     */
    private String lightOn;
    private String light;

    private String plates;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSlaveNum() {
        return slaveNum;
    }

    public void setSlaveNum(int slaveNum) {
        this.slaveNum = slaveNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public int getReceivePush() {
        return receivePush;
    }

    public void setReceivePush(int receivePush) {
        this.receivePush = receivePush;
    }

    public int getCarousel() {
        return carousel;
    }

    public void setCarousel(int carousel) {
        this.carousel = carousel;
    }

    public int getLoopOn() {
        return loopOn;
    }

    public void setLoopOn(int loopOn) {
        this.loopOn = loopOn;
    }

    public int getSleep() {
        return sleep;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public int getOfficial() {
        return official;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    public int getPersonal() {
        return personal;
    }

    public void setPersonal(int personal) {
        this.personal = personal;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getCodeImage() {
        return codeImage;
    }

    public void setCodeImage(String codeImage) {
        this.codeImage = codeImage;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getLightOn() {
        return lightOn;
    }

    public void setLightOn(String lightOn) {
        this.lightOn = lightOn;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public String getPlates() {
        return plates;
    }

    public void setPlates(String plates) {
        this.plates = plates;
    }
}
