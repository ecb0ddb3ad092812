package com.galmelix.client.bean;

import java.io.Serializable;

public class WorksTag implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A single tag name that is null until assigned.
     */
    public String tagName;
}
