/*
 * Implements ItemDisplay for a city pick list: getItemId returns shi_id and getDisplayName returns
 * title.
 */
package com.galmelix.client.bean;

/**
 * 市级别模型
 */
public class City implements ItemDisplay {

    public String title;
    public String shi_id;
    public String getItemId(){
        return shi_id;
    }

    @Override
    public String getDisplayName() {
        return title;
    }
}
