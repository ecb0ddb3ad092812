/*
 * Describes one folder of local images: its path, a display name, the path of its first image, and
 * the ImageItems in it.
 */
package com.galmelix.client.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageFloder implements Serializable {
    /**
     * Starts as an empty list rather than null, so images can be added straight away.
     */
    public List<ImageItem> images = new ArrayList<>();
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

    public void setDir(String dir) {
        this.dir = dir;
        // The name is the last path segment: /sdcard/DCIM/Camera gives Camera, a path with no
        // slash gives the whole path, and one ending in / gives an empty name. This overwrites any
        // earlier setName, so setName must run after setDir to keep a custom name.
        this.name = dir == null ? null : dir.substring(dir.lastIndexOf('/') + 1);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }
}
