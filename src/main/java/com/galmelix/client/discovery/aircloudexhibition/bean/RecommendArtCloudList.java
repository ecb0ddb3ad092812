package com.galmelix.client.discovery.aircloudexhibition.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendArtCloudList implements Serializable {
}
