/*
 * Binds the points home response: the user's integer points, nike and level, two integer switches,
 * a sign-in block and three task groups. SignInfo wraps the list of SignBean days. Each Task holds
 * a title, a subtitle, an integer hasPoint and a list of TaskList rows, so the newbie, daily and
 * advanced groups share one shape. Every class here skips unknown JSON keys, and any block the
 * server omits stays null.
 */
package com.galmelix.client.bean.newbean.pointshome;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointsHomeBean implements Serializable {
    private int points;
    private String nike;
    private String level;
    /**
     * signSwitch and taskSwitch are ints, so an absent key reads as 0, the same as a sent 0.
     */
    private int signSwitch;
    private int taskSwitch;
    /**
     * Null when signInfo is absent, and the list inside it can be null in turn.
     */
    private SignInfo signInfo;
    /**
     * The three groups are separate fields of the same Task type, and any one of them can be null
     * on its own.
     */
    private Task newbieTask;
    private Task dailyTask;
    private Task advancedTask;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getSignSwitch() {
        return signSwitch;
    }

    public void setSignSwitch(int signSwitch) {
        this.signSwitch = signSwitch;
    }

    public int getTaskSwitch() {
        return taskSwitch;
    }

    public void setTaskSwitch(int taskSwitch) {
        this.taskSwitch = taskSwitch;
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }

    public Task getNewbieTask() {
        return newbieTask;
    }

    public void setNewbieTask(Task newbieTask) {
        this.newbieTask = newbieTask;
    }

    public Task getDailyTask() {
        return dailyTask;
    }

    public void setDailyTask(Task dailyTask) {
        this.dailyTask = dailyTask;
    }

    public Task getAdvancedTask() {
        return advancedTask;
    }

    public void setAdvancedTask(Task advancedTask) {
        this.advancedTask = advancedTask;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SignInfo implements Serializable {
        /**
         * Both the field and its JSON key are named signBean, even though the field holds a list.
         */
        private List<SignBean> signBean;

        public List<SignBean> getSignBean() {
            return signBean;
        }

        public void setSignBean(List<SignBean> signBean) {
            this.signBean = signBean;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Task implements Serializable {
        private String title;
        private String subTitle;
        /**
         * An int, so an absent hasPoint reads as 0.
         */
        private int hasPoint;
        private List<TaskList> taskList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public int getHasPoint() {
            return hasPoint;
        }

        public void setHasPoint(int hasPoint) {
            this.hasPoint = hasPoint;
        }

        public List<TaskList> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskList> taskList) {
            this.taskList = taskList;
        }
    }
}
