/*
 * Holds a points amount and a task type as public fields; the one-argument constructor leaves
 * taskType at 0.
 */
package com.galmelix.client.bean.eventbean;

public class AddPointsEvent {
    public int addPoints = 0;
    public int taskType = 0;

    public AddPointsEvent(int addPoints) {
        this.addPoints = addPoints;
    }

    public AddPointsEvent(int addPoints, int taskType) {
        this.addPoints = addPoints;
        this.taskType = taskType;
    }
}
