/*
 * Holds one equipment record decoded from JSON by Jackson, with BaseResponseModel as its base. The
 * state is a flat set of flags, ids and labels: most on/off values are ints, while lightOn, light,
 * plates and bluetooth are Strings. The getters and setters pass values straight through. The
 * exceptions are series, which reads and writes null as the empty string, and isSelect, which
 * Jackson exposes under the name select. A screen that must change selection without touching the
 * listed bean first calls clone() and then works on the copy.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * With ignoreUnknown set, Jackson skips any JSON key that has no matching property here instead of
 * failing the whole response, so new server fields do not break older clients.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryEquipmentBean extends BaseResponseModel implements Cloneable {
    //边框名字
    private String title;
    //下级数量
    private int slaveNum;
    //设备类型
    private int type;
    //0是离线 1是在线
    private int status;
    //设备id
    private String macId;
    //是否接收推送
    private int receivePush;
    //边框是否开启轮播
    private int carousel;
    //是否开启闲置模式
    private int loopOn;
    //是否睡眠状态
    private int sleep;
    //0是关闭 1是开启 官方
    private int official;
    //0是关闭 1是开启 定制
    private int personal;
    //0是关闭 1是开启 轮播
    private int share;
    //1 是wifi连接 2是非wifi
    private int netStatus;
    //设备二维码的设备id
    private String codeMacId;
    //0是未选择 1是默认选择
    private int isDefault;
    //0未分组 1已分组
    private int group;
    //二维码图片地址
    private String codeImage;
    //逻辑字段，默认最近一次的设备
    private boolean isSelect = false;
    //逻辑字段，是否显示"我的作品"
    private boolean shareAuth;
    //分享页面用 0:关闭；1:开启；
    private int switchs;
    //边框串灯开关
    private String lightOn;
    //边框串灯亮度
    private String light;
    //1是有厂商  0是无厂商
    private String plates;
    //1 是 蓝牙连接 2是非蓝牙
    private String bluetooth;
    // 0默认 1是S3 2是M2
    private int s3;

    /**
     * This int is stored and returned unchanged. Unlike s3 it has no value table, and toString
     * prints it while s3 is left out.
     */
    private int m2;
    // 是否需要刷新
    private boolean needRefresh;
    //是否需要我们app二次确认
    private int ifCloseConfirm;
    //是否是童趣模式
    private String isKidMode;

    /**
     * The field can still be null when the JSON has no series key, because then the setter is
     * never called. Only the getter below then hides the null.
     */
    private String series;

    /**
     * Both accessors map null to the empty string, so getSeries never returns null. For example,
     * {"series":null} passes through setSeries and is stored as "", and a missing key leaves null
     * in the field, which is read back as "".
     */
    public String getSeries() {
        return series == null ? "" : series;
    }

    public void setSeries(String series) {
        this.series = series == null ? "" : series;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public int getS3() {
        return s3;
    }

    public void setS3(int s3) {
        this.s3 = s3;
    }

    public int getIfCloseConfirm() {
        return ifCloseConfirm;
    }

    public void setIfCloseConfirm(int ifCloseConfirm) {
        this.ifCloseConfirm = ifCloseConfirm;
    }

    public String getIsKidMode() {
        return isKidMode;
    }

    public void setIsKidMode(String isKidMode) {
        this.isKidMode = isKidMode;
    }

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

    public int getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }

    public String getCodeMacId() {
        return codeMacId;
    }

    public void setCodeMacId(String codeMacId) {
        this.codeMacId = codeMacId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getCodeImage() {
        return codeImage;
    }

    public void setCodeImage(String codeImage) {
        this.codeImage = codeImage;
    }

    /**
     * Jackson names a boolean isX()/setX pair property x, so this flag's JSON key is select, not
     * isSelect. The field itself starts false until a caller marks a bean as chosen.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isShareAuth() {
        return shareAuth;
    }

    public void setShareAuth(boolean shareAuth) {
        this.shareAuth = shareAuth;
    }

    public int getSwitchs() {
        return switchs;
    }

    public void setSwitchs(int switchs) {
        this.switchs = switchs;
    }

    /**
     * These switch values are Strings, unlike the int flags above, so a check against them needs a
     * string such as "1", not the number 1.
     */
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

    public String getBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    public int getM2() {
        return m2;
    }

    public void setM2(int m2) {
        this.m2 = m2;
    }

    @Override
    public String toString() {
        // Prints the fields from title through m2. It leaves out s3, needRefresh, ifCloseConfirm,
        // isKidMode and series, so log output does not show those values.
        return "IGalleryEquipmentBean{" +
                "title='" + title + '\'' +
                ", slaveNum=" + slaveNum +
                ", type=" + type +
                ", status=" + status +
                ", macId='" + macId + '\'' +
                ", receivePush=" + receivePush +
                ", carousel=" + carousel +
                ", loopOn=" + loopOn +
                ", sleep=" + sleep +
                ", official=" + official +
                ", personal=" + personal +
                ", share=" + share +
                ", netStatus=" + netStatus +
                ", codeMacId='" + codeMacId + '\'' +
                ", isDefault=" + isDefault +
                ", group=" + group +
                ", codeImage='" + codeImage + '\'' +
                ", isSelect=" + isSelect +
                ", shareAuth=" + shareAuth +
                ", switchs=" + switchs +
                ", lightOn='" + lightOn + '\'' +
                ", light='" + light + '\'' +
                ", plates='" + plates + '\'' +
                ", bluetooth='" + bluetooth + '\'' +
                ", m2=" + m2 +
                '}';
    }

    /** A field-by-field copy: the push screens change the copy's selection, not the list's bean. */
    @Override
    public IGalleryEquipmentBean clone() {
        // super.clone() copies each field's value. Every field declared in this class is a
        // primitive or a String, so calling a setter on the copy leaves the original's fields as
        // they were. Inherited fields are copied the same shallow way.
        try {
            return (IGalleryEquipmentBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is declared on this class, so the checked exception is not expected here.
            // Rethrowing it as an AssertionError lets clone() drop the throws clause and return
            // the concrete type.
            throw new AssertionError(e);
        }
    }
}
