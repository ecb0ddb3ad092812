/*
 * Holds two Equipment lists, my_list and all_list, as public fields.
 */
package com.galmelix.client.bean;

import java.util.List;

/**
 * 分享设备 弹窗
 */
public class ShareEquipment {

    public List<Equipment> my_list;
    public List<Equipment> all_list;
}
