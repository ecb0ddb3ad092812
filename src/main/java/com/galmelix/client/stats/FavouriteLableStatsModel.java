/*
 * A stats record that carries a label id on top of the common StatsModel fields.
 */
package com.galmelix.client.stats;

public class FavouriteLableStatsModel extends StatsModel{
	private String labelid;//标签id

	public String getLabelid() {
		return labelid;
	}

	public void setLabelid(String labelid) {
		this.labelid = labelid;
	}

}
