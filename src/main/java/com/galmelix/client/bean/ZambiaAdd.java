/*
 * Response holder for a single count kept as the string nums.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class ZambiaAdd implements Serializable {
    public String nums;
}
