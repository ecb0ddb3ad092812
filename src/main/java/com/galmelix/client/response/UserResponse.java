/*
 * Reads a user answer whose member may come under body or under infoX; both keys map to the same
 * BodyBean shape, each filled on its own, and callers pick the getter, either of which may be
 * null.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.UserBean;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserResponse implements Serializable {
    private BodyBean body;
    private BodyBean infoX;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public BodyBean getInfoX() {
        return infoX;
    }

    public void setInfoX(BodyBean infoX) {
        this.infoX = infoX;
    }

    /**
     * Repeated on the nested type because the outer annotation covers only the outer class's own
     * keys.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BodyBean implements Serializable {
        private UserBean member;

        public UserBean getMember() {
            return member;
        }

        public void setMember(UserBean member) {
            this.member = member;
        }
    }
}
