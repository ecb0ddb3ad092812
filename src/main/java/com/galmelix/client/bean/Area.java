/*
 * Implements ItemDisplay for a district pick list: getItemId returns qu_id and getDisplayName
 * returns title.
 */
package com.galmelix.client.bean;

/**
 * 地区模型
 */
public class Area implements ItemDisplay {
    private static final long serialVersionUID = 1L;
    public String title;
    public String qu_id;
    public String getItemId(){
        return qu_id;
    }

    @Override
    public String getDisplayName() {
        return title;
    }


}
