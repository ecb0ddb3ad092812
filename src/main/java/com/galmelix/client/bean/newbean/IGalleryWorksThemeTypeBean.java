/*
 * Declares no fields, so Jackson maps any JSON object to an empty instance.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryWorksThemeTypeBean implements Serializable {
}
