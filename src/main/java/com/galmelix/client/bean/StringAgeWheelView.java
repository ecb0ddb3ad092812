package com.galmelix.client.bean;

import com.ixnezo.ui.wheel.widget.adapters.AbsWheelBean;

/**
 * Wheel row whose getters return raw fields; strText2 has no constructor parameter, so it stays null
 * unless assigned directly.
 */
public class StringAgeWheelView implements AbsWheelBean {
	
	public String id;
	public String strText;
	public String strText1;
	public String strText2;

	public StringAgeWheelView() {

	}
	public StringAgeWheelView(String s) {
		this.strText = s;
		
	}
	public StringAgeWheelView(String s,String s1) {
		this.strText = s;
		this.strText1 = s1;
		
	}

	@Override
	public String getStrText() {
		return strText;
	}

	@Override
	public String getStrText1() {
		return strText1;
	}
	@Override
	public String getStrText2() {
		return strText2;
	}

	@Override
	public String toString() {
		return "StringAgeWheelView [text=" + strText + ", text1=" + strText1
				+ ", text2=" + strText2 + "]";
	}

	

}
