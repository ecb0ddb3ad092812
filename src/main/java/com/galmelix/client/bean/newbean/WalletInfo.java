/*
 * Holds three amounts bound by Jackson as strings: artPoint, balance and points. Numeric JSON
 * values arrive as text, so any arithmetic needs parsing by the caller. Unknown keys are skipped
 * and absent ones stay null.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletInfo implements Serializable {
    private String artPoint;
    private String balance;
    private String points;

    public String getArtPoint() {
        return artPoint;
    }

    public void setArtPoint(String artPoint) {
        this.artPoint = artPoint;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
