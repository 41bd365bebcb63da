package com.zalroria.step.adcoinLogin.model;

import java.util.Date;

/**
 * The account as the coin server sends it (see account.UserManager for the protocol). balance and
 * total_mount are coins; 10000 coins make one yuan.
 */
public class User {
    public String userId;
    public String nickname;
    public String headImg;
    /** 0 male, 1 female. */
    public int sex;
    public String birthday;
    public String tips;
    public String mobile;
    public String address;
    public int stepTarget;
    public float balance;
    public float total_mount;
    public int continueSign;
    public Date createTime;
    /** This user's own invite code. */
    public String inviteCode;
    /** The invite code this user entered, empty until one is bound. */
    public String beInviteCode;

    public String getUserId() {
        return this.userId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getTips() {
        return this.tips;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getAddress() {
        return this.address;
    }

    public int getStepTarget() {
        return this.stepTarget;
    }

    public float getBalance() {
        return this.balance;
    }

    public float getTotal_mount() {
        return this.total_mount;
    }

    public int getContinueSign() {
        return this.continueSign;
    }

    public void setContinueSign(int continueSign) {
        this.continueSign = continueSign;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public String getBeInviteCode() {
        return this.beInviteCode;
    }
}
