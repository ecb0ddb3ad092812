/*
 * Binds a report made of an integer faceNum and an avatar list of before and after string pairs.
 * Unknown keys are skipped at both levels.
 */
package com.galmelix.client.bean.newbean.oldpic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportBean implements Serializable {
    private int faceNum;
    /**
     * Nothing here ties this list's size to faceNum: both are taken from the JSON independently.
     * The list stays null when avatar is absent.
     */
    private List<Avatar> avatar;

    public int getFaceNum() {
        return faceNum;
    }

    public void setFaceNum(int faceNum) {
        this.faceNum = faceNum;
    }

    public List<Avatar> getAvatar() {
        return avatar;
    }

    public void setAvatar(List<Avatar> avatar) {
        this.avatar = avatar;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Avatar implements Serializable {
        /**
         * before and after are kept exactly as sent, with no pairing checks.
         */
        private String before;
        private String after;

        public String getBefore() {
            return before;
        }

        public void setBefore(String before) {
            this.before = before;
        }

        public String getAfter() {
            return after;
        }

        public void setAfter(String after) {
            this.after = after;
        }
    }
}
