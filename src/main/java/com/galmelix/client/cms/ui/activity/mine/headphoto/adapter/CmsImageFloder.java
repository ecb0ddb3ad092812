package com.galmelix.client.cms.ui.activity.mine.headphoto.adapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures on the phone for the avatar picker: its directory, its name, the path of
 * its first picture and its pictures.
 */
public class CmsImageFloder implements Serializable {
    public List<CmsImageItem> images = new ArrayList<>();
    private String name;
    private String dir;
    private String firstImagePath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDir() {
        return dir;
    }

    /** The name is the last part of the directory. */
    public void setDir(String dir) {
        this.dir = dir;
        this.name = dir == null ? null : dir.substring(dir.lastIndexOf('/') + 1);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }
}
