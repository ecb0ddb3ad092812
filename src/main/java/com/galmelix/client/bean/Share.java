/*
 * Carries uid, mac_id, title, authoris, three time strings, e_id and push_type, all as public
 * strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * 分享载体Model
 */
public class Share implements Serializable {
	private static final long serialVersionUID = 1L;
	public String uid;
    public String mac_id;
    public String title;

    public String authoris;
    public String l_time;
    public String e_time;
    public String s_time;
    public String e_id;
    public String push_type;
}
