/*
 * Serializable pair of public strings: an image reference and its p_id.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class ImagesSearch implements Serializable {
    private static final long serialVersionUID = 1L;
    public String image;
    public String p_id;
}
