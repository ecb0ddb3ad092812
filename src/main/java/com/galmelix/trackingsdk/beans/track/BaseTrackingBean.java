/*
 * Common fields for every tracking event: package, user id, app and device versions, device
 * identifiers, OS type and action time, each exposed through getters. Subclasses add
 * event-specific fields and name themselves with EventNameInterface, which getEventName reads at
 * runtime and outputs as eventName. copy fills a new event from a template bean that already holds
 * the shared user and device data.
 */
package com.galmelix.trackingsdk.beans.track;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseTrackingBean implements Serializable {
    //应用包名
    private String aPackageName ;
    //用户id
    private String aUid ;
    //应用版本号
    private String aAppVersion;
    //设备版本号
    private String aDeviceVersion;
    //设备高唯识别id id设备
    private String aAndroidId;
    //设备高唯识别id IMEI设备
    private String aImei1;
    private String aImei2;
    //操作系统类型
    private String aOsType;

    //时间
    private long aActionDate;

    /**
     * Assigns the common private fields directly, bypassing any overridden accessors, so a
     * subclass that shadows aActionDate does not receive the copied time. A null argument throws
     * NullPointerException.
     */
    public void copy(BaseTrackingBean baseTrackingBean) {
        this.aUid = baseTrackingBean.aUid;
        this.aAppVersion = baseTrackingBean.aAppVersion;
        this.aDeviceVersion = baseTrackingBean.aDeviceVersion;
        this.aAndroidId = baseTrackingBean.aAndroidId;
        this.aImei1 = baseTrackingBean.aImei1;
        this.aImei2 = baseTrackingBean.aImei2;
        this.aOsType = baseTrackingBean.aOsType;
        this.aPackageName = baseTrackingBean.aPackageName;
        // An API-request event keeps its own action time instead of inheriting the template's.
        if(!(this instanceof UrlRequestTrackingBean)){
            this.aActionDate = baseTrackingBean.aActionDate;
        }
    }

    public String getaPackageName() {
        return aPackageName;
    }

    public void setaPackageName(String aPackageName) {
        this.aPackageName = aPackageName;
    }

    public String getaUid() {
        return aUid;
    }

    public void setaUid(String aUid) {
        this.aUid = aUid;
    }

    public String getaAppVersion() {
        return aAppVersion;
    }

    public void setaAppVersion(String aAppVersion) {
        this.aAppVersion = aAppVersion;
    }

    public String getaDeviceVersion() {
        return aDeviceVersion;
    }

    public void setaDeviceVersion(String aDeviceVersion) {
        this.aDeviceVersion = aDeviceVersion;
    }

    public String getaAndroidId() {
        return aAndroidId;
    }

    public void setaAndroidId(String aAndroidId) {
        this.aAndroidId = aAndroidId;
    }

    public String getaImei1() {
        return aImei1;
    }

    public void setaImei1(String aImei1) {
        this.aImei1 = aImei1;
    }

    public String getaImei2() {
        return aImei2;
    }

    public void setaImei2(String aImei2) {
        this.aImei2 = aImei2;
    }

    public String getaOsType() {
        return aOsType;
    }

    public void setaOsType(String aOsType) {
        this.aOsType = aOsType;
    }

    /**
     * Looks up the annotation on the runtime class. EventNameInterface is not marked Inherited, so
     * every concrete event class must carry it directly; otherwise getAnnotation returns null and
     * value() throws.
     */
    @JSONField(name = "eventName")
    public String getEventName(){
        Class<?> clazz = getClass();
        EventNameInterface annotation = clazz.getAnnotation(EventNameInterface.class);
        return annotation.value();
    }

    /**
     * Omits aActionDate.
     */
    @Override
    public String toString() {
        return "BaseTrackingBean{" +
                "aAppVersion='" + aAppVersion + '\'' +
                ", aUid='" + aUid + '\'' +
                ", aDeviceVersion='" + aDeviceVersion + '\'' +
                ", aAndroidId='" + aAndroidId + '\'' +
                ", aImei1='" + aImei1 + '\'' +
                ", aImei2='" + aImei2 + '\'' +
                ", aOsType='" + aOsType + '\'' +
                ", aPackageName='" + aPackageName + '\'' +
                '}';
    }

    public long getaActionDate() {
        return aActionDate;
    }

    public void setaActionDate(long aActionDate) {
        this.aActionDate = aActionDate;
    }
}
