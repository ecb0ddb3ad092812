/*
 * Callback contract for handing over a detail text string.
 */
package com.galmelix.client.ui.user;

public interface DetailFace {
   public void  showDetail(String Detail);
}
