package com.galmelix.client.thirdparty.audio.model;

/**
 * One sound track: where it is (a file path or an address) and who made it.
 */
public class AudioFile {

    private String path;
    private String artist;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
