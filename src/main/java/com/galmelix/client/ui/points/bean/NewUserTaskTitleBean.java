/*
 * Carries the points-home data for the new-user task heading, together with a visibility flag. The
 * flag starts true and stays that way until a caller turns it off through setShowNewUserTask.
 */
package com.galmelix.client.ui.points.bean;

import com.galmelix.client.bean.newbean.pointshome.PointsHomeBean;

public class NewUserTaskTitleBean {
    private PointsHomeBean pointsHomeBean;
    private boolean showNewUserTask = true;

    public NewUserTaskTitleBean(PointsHomeBean pointsHomeBean) {
        this.pointsHomeBean = pointsHomeBean;
    }

    public boolean isShowNewUserTask() {
        return showNewUserTask;
    }

    public void setShowNewUserTask(boolean showNewUserTask) {
        this.showNewUserTask = showNewUserTask;
    }

    public PointsHomeBean getPointsHomeBean() {
        return pointsHomeBean;
    }

    public void setPointsHomeBean(PointsHomeBean pointsHomeBean) {
        this.pointsHomeBean = pointsHomeBean;
    }
}
