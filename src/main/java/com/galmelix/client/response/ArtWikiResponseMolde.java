/*
 * Adds a name, a url and a loosely typed infoList to every property inherited from
 * ArtGalleryProductBean. Jackson fills inherited and own setters alike and skips unknown keys.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtWikiResponseMolde extends ArtGalleryProductBean implements Serializable {
    /**
     * Jackson turns each JSON element into a Map, List, String, Number or Boolean, so check and
     * cast each element before use.
     */
    private List<Object> infoList;
    private String name;
    private String url;

    public List<Object> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<Object> infoList) {
        this.infoList = infoList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
