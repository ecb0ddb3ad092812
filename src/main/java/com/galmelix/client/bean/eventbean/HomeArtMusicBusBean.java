/*
 * Holds a page name, a show type and two flags, play and userClick, with plain accessors.
 */
package com.galmelix.client.bean.eventbean;

public class HomeArtMusicBusBean {
    private String operatePage;
    private String showType;
    /**
     * Both booleans default to false, so an event built without setPlay reads as not playing, and
     * one built without setUserClick reads as not user-initiated.
     */
    private boolean play;
    private boolean userClick;

    public String getOperatePage() {
        return operatePage;
    }

    public void setOperatePage(String operatePage) {
        this.operatePage = operatePage;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isUserClick() {
        return userClick;
    }

    public void setUserClick(boolean userClick) {
        this.userClick = userClick;
    }
}
