/*
 * Province entry exposed as ItemDisplay, using title as the display name and sheng_id as the item
 * id.
 */
package com.galmelix.client.bean;

public class Province implements ItemDisplay {


    private static final long serialVersionUID = 1L;
    public String title;
    public String sheng_id;

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public String getItemId() {
        return sheng_id;
    }

}
