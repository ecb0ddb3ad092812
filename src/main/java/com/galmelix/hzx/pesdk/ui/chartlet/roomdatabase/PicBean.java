package com.galmelix.hzx.pesdk.ui.chartlet.roomdatabase;

/**
 * One sticker picture (table Pic): its collection and the picture bytes; id is given by the table.
 */
public class PicBean {
    private int id;
    private String collectionName;
    private byte[] pic;

    public PicBean(String collectionName, byte[] pic) {
        this.collectionName = collectionName;
        this.pic = pic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public byte[] getPic() {
        return pic;
    }
}
