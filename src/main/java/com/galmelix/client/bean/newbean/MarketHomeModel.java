/*
 * An empty Serializable type with no fields, so its instances carry no data.
 */
package com.galmelix.client.bean.newbean;

import java.io.Serializable;

public class MarketHomeModel implements Serializable {
}
