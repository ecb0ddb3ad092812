/*
 * Carries one member entry: id, nike, image and two state strings, each bound to the JSON key of
 * the same name, plus ifUnAuthen. Every value is kept as a String, so callers compare state text
 * rather than numbers or booleans.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyFansBean extends BaseResponseModel {

  @JsonProperty("id")
  private String id;

  @JsonProperty("nike")
  private String nike;

  @JsonProperty("image")
  private String image;

  @JsonProperty("attentionState")
  private String attentionState;

  @JsonProperty("mutualState")
  private String mutualState;

  private String ifUnAuthen;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getNike() {
    return nike;
  }

  public void setNike(String nike) {
    this.nike = nike;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getAttentionState() {
    return attentionState;
  }

  public void setAttentionState(String attentionState) {
    this.attentionState = attentionState;
  }

  public String getIfUnAuthen() {
    return ifUnAuthen;
  }

  public void setIfUnAuthen(String ifUnAuthen) {
    this.ifUnAuthen = ifUnAuthen;
  }

  public String getMutualState() {
    return mutualState;
  }

  public void setMutualState(String mutualState) {
    this.mutualState = mutualState;
  }

  @Override
  public String toString() {
    // Prints all six fields in single quotes, and null fields print as 'null'; with id 7 and nike
    // a the output begins MyFansBean{id='7', nike='a', and goes on through ifUnAuthen.
    return "MyFansBean{"
        + "id='"
        + id
        + '\''
        + ", nike='"
        + nike
        + '\''
        + ", image='"
        + image
        + '\''
        + ", attentionState='"
        + attentionState
        + '\''
        + ", mutualState='"
        + mutualState
        + '\''
        + ", ifUnAuthen='"
        + ifUnAuthen
        + '\''
        + '}';
  }
}
