/*
 * Binds a JSON list of barrage entries, each holding only a content string; the outer and nested
 * classes both skip unknown keys.
 */
package com.galmelix.client.bean.newbean.oldpic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OldPicBarrageBean implements Serializable {
    /**
     * Null when the JSON lacks barrageList, and an empty list when it sends an empty array.
     */
    private List<Barrage> barrageList;

    public List<Barrage> getBarrageList() {
        return barrageList;
    }

    public void setBarrageList(List<Barrage> barrageList) {
        this.barrageList = barrageList;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Barrage implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
