/*
 * Holds four string values bound by Jackson: athena, id, image and title. Unknown keys are skipped
 * and absent ones are left null. A numeric id in the JSON is taken in as its text.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecognitionInfo implements Serializable {
    private String athena;
    private String id;
    private String image;
    private String title;

    public String getAthena() {
        return athena;
    }

    public void setAthena(String athena) {
        this.athena = athena;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
