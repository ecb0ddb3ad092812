/*
 * Response model wrapping a list of RecognitionInfo entries, with unknown JSON keys ignored.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecognitionListInfo extends BaseResponseModel {
    /**
     * The JSON key is list, not recognitionList; the field is package-private and is reached
     * through the accessors below.
     */
    @JsonProperty("list")
    ArrayList<RecognitionInfo> recognitionList;

    public void setRecognitionList(ArrayList<RecognitionInfo> recognitionList) {
        this.recognitionList = recognitionList;
    }
    public ArrayList<RecognitionInfo> getRecognitionList() {
        return  recognitionList;
    }
}
