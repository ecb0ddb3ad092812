/*
 * Wraps the capitalFlow list of BillOrderBean entries; it is null when the key is absent and empty
 * for an empty array.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BillOrderlistDataBean implements Serializable {
    private ArrayList<BillOrderBean> capitalFlow;

    public ArrayList<BillOrderBean> getCapitalFlow() {
        return capitalFlow;
    }

    public void setCapitalFlow(ArrayList<BillOrderBean> capitalFlow) {
        this.capitalFlow = capitalFlow;
    }
}
