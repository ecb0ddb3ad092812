package com.galmelix.client.e2.view.wheelview.view;

/** One entry of a time wheel: the number shown and its unit (empty for none, e.g. "不限时长"). */
public class TimeNewRange {

    public String date_Str;
    public String date_unite;

    public TimeNewRange(String date_Str, String date_unite) {
        this.date_Str = date_Str;
        this.date_unite = date_unite;
    }

    /** The text the wheel and the setting show, e.g. "30分钟". */
    public String getWholeView() {
        return date_Str + date_unite;
    }

    @Override
    public String toString() {
        return getWholeView();
    }
}
