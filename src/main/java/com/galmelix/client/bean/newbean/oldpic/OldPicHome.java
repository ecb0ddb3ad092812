package com.galmelix.client.bean.newbean.oldpic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OldPicHome implements Serializable {
}
