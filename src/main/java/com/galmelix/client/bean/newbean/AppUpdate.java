/*
 * Describes an available app update: background and button images, content, title, url and
 * version, plus force and pattern values. Every field is a String with plain accessors, so absent
 * keys leave null and unknown ones are skipped.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUpdate implements Serializable {
    private String backgroundImage;
    private String buttonBackgroundImage;
    private String content;
    /**
     * Held as text, not a boolean, so callers compare its string value and must allow for null.
     */
    private String force;
    private String pattern;
    private String title;
    private String url;
    /**
     * Kept as text; comparing it with an installed version is left to the caller, since String
     * order is not numeric order.
     */
    private String version;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getButtonBackgroundImage() {
        return buttonBackgroundImage;
    }

    public void setButtonBackgroundImage(String buttonBackgroundImage) {
        this.buttonBackgroundImage = buttonBackgroundImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
