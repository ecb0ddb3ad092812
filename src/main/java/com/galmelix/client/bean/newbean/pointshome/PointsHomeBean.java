package com.galmelix.client.bean.newbean.pointshome;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointsHomeBean implements Serializable {
}
