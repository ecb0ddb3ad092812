package com.galmelix.client.recommendhis.service.model;

/**
 * A date header row among recommended works: date, day of week and title of a group of the
 * recommendation history, or year and month of a group of the daily pictures.
 */
public class RecmomendDateBean {
    private String date;
    private String dayOfWeek;
    private String title;
    private String year;
    private String month;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
