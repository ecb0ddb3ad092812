/*
 * Holds a points summary bound from JSON by Jackson: two totals kept as text and a list of
 * entries, each with a date string, an integer amount and a title. Both classes skip JSON keys
 * they have no field for, so extra server fields do not break parsing.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointsDetail implements Serializable {
    private String points;
    private String totalPoints;
    /**
     * Stays null when the JSON has no detailList key, so iterating it needs a null check.
     */
    private List<PointsDetailList> detailList;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public List<PointsDetailList> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<PointsDetailList> detailList) {
        this.detailList = detailList;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PointsDetailList implements Serializable {
        private String pointDate;
        /**
         * A primitive, unlike the String totals above: a missing or null JSON value leaves it at 0
         * instead of null.
         */
        private int points;
        private String title;

        public String getPointDate() {
            return pointDate;
        }

        public void setPointDate(String pointDate) {
            this.pointDate = pointDate;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
