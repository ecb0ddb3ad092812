/*
 * Serializable login result holding the access token, user id, permission names and the app
 * account that comes with the login, each read and set through plain getters and setters.
 */
package com.galmelix.client.cms.bean.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

/**
 * Jackson skips JSON keys that have no matching property here, so extra fields do not fail the
 * parse of the login.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLogin implements Serializable {
    private String accessToken;
    private String userId;
    /**
     * Permission names as matched by UserPermission.pmMatch; null until set.
     */
    private List<String> permissionSet;
    /** The art-centre account that comes with the CMS login; CmsLoginAct signs it in too. */
    private UserMember artLoginBean;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getPermissionSet() {
        return permissionSet;
    }

    public void setPermissionSet(List<String> permissionSet) {
        this.permissionSet = permissionSet;
    }

    public UserMember getArtLoginBean() {
        return artLoginBean;
    }

    public void setArtLoginBean(UserMember artLoginBean) {
        this.artLoginBean = artLoginBean;
    }
}
