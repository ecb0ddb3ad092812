package com.galmelix.client.bean;

import com.ixnezo.ui.wheel.widget.adapters.AbsWheelBean;

/**
 * Wheel row whose getters return raw fields; text2 has no constructor parameter, so it stays null
 * unless assigned directly.
 */
public class StringAgeWheelView implements AbsWheelBean {
	
	public String text;
	public String text1;
	public String text2;

	public StringAgeWheelView() {

	}
	public StringAgeWheelView(String s) {
		this.text = s;
		
	}
	public StringAgeWheelView(String s,String s1) {
		this.text = s;
		this.text1 = s1;
		
	}

	@Override
	public String getStrText() {
		return text;
	}

	@Override
	public String getStrText1() {
		return text1;
	}
	@Override
	public String getStrText2() {
		return text2;
	}

	@Override
	public String toString() {
		return "StringAgeWheelView [text=" + text + ", text1=" + text1
				+ ", text2=" + text2 + "]";
	}

	

}
