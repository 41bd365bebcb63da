package com.zalroria.step.adcoinLogin.model;

/**
 * A coin task as the coin server sends it. state: 0 open, 1 done (reward taken); the task centre
 * uses 2 for its built-in placeholder rows. finishCount counts the days the task was done.
 */
public class TaskModel {
    public int taskId;
    public String taskName;
    public String des;
    public int amount;
    public int state;
    public int type;
    public int finishCount;

    public int getTaskId() {
        return this.taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getDes() {
        return this.des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFinishCount() {
        return this.finishCount;
    }

    @Override
    public String toString() {
        return "TaskModel{taskId=" + this.taskId + ", taskName='" + this.taskName + "', amount=" + this.amount
                + ", state=" + this.state + ", type=" + this.type + ", finishCount=" + this.finishCount + "}";
    }
}
