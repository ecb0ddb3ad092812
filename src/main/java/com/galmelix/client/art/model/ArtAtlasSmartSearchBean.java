/*
 * Holds one smart search result read from JSON: an entity string and its pos string. Extra JSON
 * properties are ignored, and the bean is Serializable.
 */
package com.galmelix.client.art.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtAtlasSmartSearchBean implements Serializable {
    private String entity;
    private String pos;

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
