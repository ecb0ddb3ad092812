/*
 * Holds one device-user binding record: ids, a mac, a title, a bluetooth string, a user id and int
 * flags such as isDefault, status, bindType and bundNum.
 */
package com.galmelix.client.e2.bean;

import java.io.Serializable;

public class EquipmentUserBean implements Serializable {

    public String id;
    public String mac;
    public String title;
    public int isDefault;
    public int status;
    public String createTime;
    public String vId;
    public String bluetooth;
    public String userId;
    public int bindType;//绑定类型，0为新模式，1为旧模式。依据userid字段为空可判断是否为已绑定设备的用户
    public int bundNum;//绑定数量，0代表未有人绑定,1代表已经有1个人绑定，其余代表家长端不显示电量

}
