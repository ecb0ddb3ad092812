package com.galmelix.client.cms.bean.vo;

/**
 * The days of a timed power-on/off repeat, Monday first; Saturday and Sunday are indices 5 and 6.
 */
public enum WeekDay {
    MONDAY("周一"),
    TUESDAY("周二"),
    WEDNESDAY("周三"),
    THURSDAY("周四"),
    FRIDAY("周五"),
    SATURDAY("周六"),
    SUNDAY("周日");

    private final String desc;

    WeekDay(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
