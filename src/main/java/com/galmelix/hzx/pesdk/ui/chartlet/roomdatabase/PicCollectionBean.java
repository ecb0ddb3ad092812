package com.galmelix.hzx.pesdk.ui.chartlet.roomdatabase;

/**
 * One sticker collection (table PicCollection); id is given by the table.
 */
public class PicCollectionBean {
    private int id;
    private String name;

    public PicCollectionBean(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
