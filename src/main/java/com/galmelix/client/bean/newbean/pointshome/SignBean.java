/*
 * Binds one sign-in day, skipping unknown keys: integer points, status and today values, and a day
 * label kept as a string.
 */
package com.galmelix.client.bean.newbean.pointshome;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SignBean implements Serializable {
    private int points;
    private String day;
    private int status;
    /**
     * An int, so a missing key reads as 0 and looks the same as a sent 0.
     */
    private int today;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }
}
