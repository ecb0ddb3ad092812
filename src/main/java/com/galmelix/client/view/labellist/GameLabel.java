/*
 * Holds one label's display text, id and color strings, with gray background, white stroke and
 * near-black text as defaults.
 */
package com.galmelix.client.view.labellist;

public class GameLabel {
    public String title;
    public String name = title;
    public String textColor = "010101";
    public String backgroudColor = "ECECEC";
    public String strokeColor = "FFFFFF";
    public String k_id;
}
