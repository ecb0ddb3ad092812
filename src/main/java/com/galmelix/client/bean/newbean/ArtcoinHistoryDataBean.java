/*
 * Wraps one list, artCoin, of ArtHistoryBean records; the list stays null when the key is missing,
 * and unknown keys are ignored.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtcoinHistoryDataBean implements Serializable {
    private ArrayList<ArtHistoryBean> artCoin;

    public ArrayList<ArtHistoryBean> getArtCoin() {
        return artCoin;
    }

    public void setArtCoin(ArrayList<ArtHistoryBean> artCoin) {
        this.artCoin = artCoin;
    }
}
