package com.zalroria.step.adcoinLogin.model;

import java.util.Date;

/** One daily sign-in of the user. */
public class SignRecord {
    public Date date;

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
