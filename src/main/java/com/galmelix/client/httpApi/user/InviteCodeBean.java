/*
 * Holder for a single invite code string read from JSON by Jackson; unknown JSON properties are
 * ignored when it is read.
 */
package com.galmelix.client.httpApi.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InviteCodeBean implements Serializable {
    private String inviteCode;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
