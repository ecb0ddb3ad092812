/*
 * Holds the fields of one automatically captured click, sent under the event name given in the
 * annotation. PluginAgent.onClick fills in the page name, page title, view path and view text,
 * then hands the bean to BoeTracking.trackAllClick.
 */
package com.galmelix.codelesstracker;

import com.galmelix.trackingsdk.beans.track.BaseTrackingBean;
import com.galmelix.trackingsdk.beans.track.EventNameInterface;

@EventNameInterface("全埋点点击")
public class CodelessClickTrackingBean extends BaseTrackingBean {

    private String aCurrentPage;
    private String title;

    /**
     * PluginAgent stores the view's content text here and the view path in buttonType.
     */
    private String buttonTitle;
    private String buttonType;

    /**
     * These are preset, so a caller only has to fill in the page and button fields; eventApp stays
     * "1" unless a caller changes it.
     */
    private String eventType = "click";
    private String eventApp = "1";

    public String getaCurrentPage() {
        return aCurrentPage;
    }

    public void setaCurrentPage(String aCurrentPage) {
        this.aCurrentPage = aCurrentPage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventApp() {
        return eventApp;
    }

    public void setEventApp(String eventApp) {
        this.eventApp = eventApp;
    }
}
