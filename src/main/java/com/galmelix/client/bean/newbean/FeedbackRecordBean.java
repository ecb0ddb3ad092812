/*
 * A feedback record with content, an id, an int score and a list of lists of FeedBack entries,
 * bound from JSON. Jackson builds each inner list from a nested array, so feedbackList expects an
 * array of arrays of objects.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedbackRecordBean implements Serializable {
    private String content;
    /**
     * Two levels: the outer list holds groups, and each group is a list of FeedBack; a flat array
     * of objects would not bind here.
     */
    private List<List<FeedBack>> feedbackList;
    private String id;
    /**
     * Defaults to 0 when the key is absent.
     */
    private int score;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<List<FeedBack>> getFeedbackList() {
        return feedbackList;
    }

    public void setFeedbackList(List<List<FeedBack>> feedbackList) {
        this.feedbackList = feedbackList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Static, so Jackson can create it without an outer instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FeedBack implements Serializable {
        private String content;
        private String date;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
