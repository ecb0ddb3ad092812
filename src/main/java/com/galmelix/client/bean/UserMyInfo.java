/*
 * Fieldless JSON type; unknown keys are ignored, so any object binds.
 */
package com.galmelix.client.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserMyInfo implements Serializable {
}
