/*
 * Wraps a TaskList with a new-user flag fixed at construction. The task list can be replaced
 * afterwards, but the flag has no setter.
 */
package com.galmelix.client.ui.points.bean;

import com.galmelix.client.bean.newbean.pointshome.TaskList;

public class TaskBean {
    private TaskList taskList;
    private boolean isNewUserTask=false;

    public TaskBean(TaskList taskList,boolean isNewUserTask) {
        this.taskList = taskList;
        this.isNewUserTask=isNewUserTask;
    }

    public boolean isNewUserTask() {
        return isNewUserTask;
    }

    public TaskList getTaskList() {
        return taskList;
    }

    public void setTaskList(TaskList taskList) {
        this.taskList = taskList;
    }
}
