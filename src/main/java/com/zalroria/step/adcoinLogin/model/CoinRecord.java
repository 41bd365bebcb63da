package com.zalroria.step.adcoinLogin.model;

import java.util.Date;

/** One coin income of the user: what it was for, how many coins, and when. */
public class CoinRecord {
    public String taskName;
    public int reward;
    public Date createTime;

    public String getTaskName() {
        return this.taskName;
    }

    public int getReward() {
        return this.reward;
    }

    public Date getCreateTime() {
        return this.createTime;
    }
}
