/*
 * Holds one menu row's label text, label string id and icon id. Equality and hash use only the two
 * ids, so the adapter can remove a row by building a bean with matching ids, whatever its text.
 */
package com.galmelix.client.ui.fragment;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class MyMenuListBean implements Serializable {

    public String itemName; // 项名称
    public int itemResIcon; // 图片
    public int itemNameResId;

    public MyMenuListBean(String itemName, int itemNameResId, int itemResIcon) {
        this.itemName = itemName;
        this.itemNameResId = itemNameResId;
        this.itemResIcon = itemResIcon;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MyMenuListBean that = (MyMenuListBean) obj;
        if(itemNameResId != that.itemNameResId) return false;
        if(itemResIcon != that.itemResIcon) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // For example, label id 10 and icon 3 give 10*31+3 = 313. Beans that are equal by id
        // always produce equal hashes.
        return itemNameResId * 31 + itemResIcon;
    }
}
