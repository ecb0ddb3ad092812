/*
 * Wraps a list of entries, each with avater, id, latest message and its time, nickname, type,
 * unread count and uId. Jackson fills designerList from a JSON array, building one nested entry
 * per element, and skips undeclared keys at both levels.
 */
package com.galmelix.client.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VipDesignerMsgesBean implements Serializable {
    /**
     * Stays null when the key is absent from the JSON; an empty array gives an empty list.
     */
    private ArrayList<VipDesignerMsgBean> designerList;

    public ArrayList<VipDesignerMsgBean> getDesignerList() {
        return designerList;
    }

    public void setDesignerList(ArrayList<VipDesignerMsgBean> designerList) {
        this.designerList = designerList;
    }

    /**
     * Static, so Jackson can construct it without an enclosing instance; a non-static inner class
     * would fail to deserialize.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VipDesignerMsgBean implements Serializable {
        private String avater;
        private String id;
        private String latestMsg;
        private String latestMsgTime;
        private String nickname;
        private String type;
        /**
         * A String, so a caller must parse it before comparing or adding counts, and must handle
         * null or non-numeric text.
         */
        private String unReadNum;
        private String uId;

        public String getAvater() {
            return avater;
        }

        public void setAvater(String avater) {
            this.avater = avater;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLatestMsg() {
            return latestMsg;
        }

        public void setLatestMsg(String latestMsg) {
            this.latestMsg = latestMsg;
        }

        public String getLatestMsgTime() {
            return latestMsgTime;
        }

        public void setLatestMsgTime(String latestMsgTime) {
            this.latestMsgTime = latestMsgTime;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUnReadNum() {
            return unReadNum;
        }

        public void setUnReadNum(String unReadNum) {
            this.unReadNum = unReadNum;
        }

        /**
         * The lowercase u after get makes Jackson map this to the key uId.
         */
        public String getuId() {
            return uId;
        }

        public void setuId(String uId) {
            this.uId = uId;
        }
    }
}
