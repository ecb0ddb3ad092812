package com.galmelix.client.drawinglist.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PreviewWorksBean implements Serializable {
}
