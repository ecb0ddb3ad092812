/*
 * Serializable record with name, id and photo Strings and a fixed serialVersionUID of 1.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class Attention implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;

	public String id;

	public String photo;
}
