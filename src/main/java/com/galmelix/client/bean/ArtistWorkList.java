/*
 * Serializable pair of an image and a p_id for an artist's work list.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class ArtistWorkList implements Serializable {
	public String image;
	public String p_id;

}
