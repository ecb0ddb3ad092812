/*
 * Binds one task row, skipping unknown keys: a title and subtitle, integer type, status, score and
 * recordId, and the counts finishNum and requiredNum.
 */
package com.galmelix.client.bean.newbean.pointshome;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskList implements Serializable {
    /**
     * finishNum and requiredNum are strings while score is an int. Comparing progress needs both
     * counts parsed, and either may be null when absent.
     */
    private String finishNum;
    /**
     * A primitive, so a missing recordId is 0.
     */
    private int recordId;
    private String requiredNum;
    private int score;
    private int status;
    private String subtitle;
    private String title;
    private int type;

    public String getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(String finishNum) {
        this.finishNum = finishNum;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getRequiredNum() {
        return requiredNum;
    }

    public void setRequiredNum(String requiredNum) {
        this.requiredNum = requiredNum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
