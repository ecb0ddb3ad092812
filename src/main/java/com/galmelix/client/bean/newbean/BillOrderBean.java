/*
 * One bill entry: amount, tittle and typesName as Strings, createdAt and type as ints, all bound
 * from JSON.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BillOrderBean implements Serializable {
    /**
     * Amount stays a String, so sums or sorting need parsing first; String order is not numeric
     * order.
     */
    private String amount;
    /**
     * An int, so a JSON number beyond int range fails to bind.
     */
    private int createdAt;
    private String tittle;
    /**
     * Defaults to 0 when the key is absent.
     */
    private int type;
    private String typesName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypesName() {
        return typesName;
    }

    public void setTypesName(String typesName) {
        this.typesName = typesName;
    }
}
