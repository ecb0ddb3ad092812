package com.galmelix.client.main.model.record;

import com.galmelix.client.base.response.BaseResponseModel;

/**
 * One picture of the repair history: its id, image and processing state (1 while it is being
 * processed, 3 failed), or, with empty set, the blank filler cell at the end of a row.
 */
public class RecordProductBean extends BaseResponseModel {
    private String id;
    private String image;
    private int state;
    private boolean empty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
