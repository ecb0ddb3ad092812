/*
 * Binds an integer type and a string nike from JSON, skipping unknown keys; an absent type reads
 * as 0 and an absent nike as null.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdBindBean implements Serializable {
    private int type;
    private String nike;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }
}
