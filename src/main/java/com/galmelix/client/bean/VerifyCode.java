/*
 * Holds the time, user and verify strings of a response, bound from JSON by accessor names, with
 * extra keys ignored.
 */
package com.galmelix.client.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VerifyCode implements Serializable {
    /**
     * Stored as text exactly as received; nothing here parses it into a number or a date.
     */
    private String time;
    private String user;
    private String verify;

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
