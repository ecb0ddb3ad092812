/*
 * Holds currNum; its sole constructor always overwrites the default of 1.
 */
package com.galmelix.client.bean.eventbean;

public class HomePageBindEvent {
    public int currNum =1;
    public HomePageBindEvent(int currNum) {
        this.currNum = currNum;
    }
}
