/*
 * Holds one contact's fields, is built from JSON by fromJson, and sorts by type.
 */
package com.ixnezo.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class PhoneContact implements Serializable, Comparable<PhoneContact> {

	private static final long serialVersionUID = 1L;
	public int type=3;
	public int uid;
	public String uname;
	public String mbnumber;
	public String contactName;
	public String avatar_small;
	public int state = -1;

	@Override
	public String toString() {
		return "PhoneContact [uid=" + uid + ", uname=" + uname + ", mbnumber="
				+ mbnumber + ", avatar_small=" + avatar_small + "]";
	}
	/**
	 * Missing keys become 0 or "", so an absent "type" replaces the default 3 with 0. A null json
	 * throws inside the try, which makes the method return null.
	 */
	public static PhoneContact fromJson(JSONObject json){
		PhoneContact user=null;
		try{
			user=new PhoneContact();
			user.uid=json.optInt("uid");
			user.uname=json.optString("uname");
			user.mbnumber=json.optString("mbnumber");
			user.avatar_small=json.optString("avatar_small");
			int type=json.optInt("type");
			user.type=type;
		}catch(Exception e){
			user=null;
		}
		return user;
	}
	@Override
	public int compareTo(PhoneContact another) {
		return this.type-another.type;
	}
}
