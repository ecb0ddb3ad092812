/*
 * Empty event type carrying no data; only its class identifies it.
 */
package com.common.update.pojo;

import java.io.Serializable;

public class RetryUpdateBean implements Serializable {

	public RetryUpdateBean() {

	}
}
