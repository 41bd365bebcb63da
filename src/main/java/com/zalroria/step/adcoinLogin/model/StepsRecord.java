package com.zalroria.step.adcoinLogin.model;

import java.util.Date;

/** The steps of one day as the coin server keeps them. */
public class StepsRecord {
    public Date date;
    public int step;

    public Date getDate() {
        return this.date;
    }

    public int getStep() {
        return this.step;
    }
}
