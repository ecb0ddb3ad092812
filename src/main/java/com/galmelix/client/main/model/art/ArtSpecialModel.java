/*
 * Deserializes one specials section of a home channel: its title and a list of items typed as the
 * nested selection item of HomeDailySelectionDataBean, on top of BaseMixResponseModel.
 */
package com.galmelix.client.main.model.art;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseMixResponseModel;
import com.galmelix.client.main.model.HomeDailySelectionDataBean;

import java.util.List;

/**
 * The specials section of a home channel: its title and the specials (the first one is shown).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtSpecialModel extends BaseMixResponseModel {
    private String title;
    /**
     * Null when the key is missing; callers that show only the first special must check for null
     * and empty before reading element 0.
     */
    private List<HomeDailySelectionDataBean.HomeDailySelectionItemData> specialList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeDailySelectionDataBean.HomeDailySelectionItemData> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<HomeDailySelectionDataBean.HomeDailySelectionItemData> specialList) {
        this.specialList = specialList;
    }
}
