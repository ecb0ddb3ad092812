package com.ixnezo.bean;

/**
 * A choice in a select list: what the row shows.
 */
public class ItemSelect {
    private String display;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
