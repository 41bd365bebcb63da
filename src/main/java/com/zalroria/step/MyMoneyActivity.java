/*
 * Shows the user's coin balance, its approximate yuan value and lifetime coins, and lets them pick
 * one of five amount options. The screen stays current through a listener registered with the
 * UserManager singleton in onCreate and removed in onDestroy. The same views are also filled once
 * from the user held at creation time. The listener dismisses the loading dialog before it opens
 * the ad screen or shows the no-video toast. Each button gets a handler built from one of two
 * listener classes plus an int code, so the pair, not the view, decides what a tap does.
 */
package com.zalroria.step;

import logging.LogUtils;

import account.CoinRecordListener;
import account.UserManager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.click.handlers.MyMoneyExchangeClickListener;
import app.click.handlers.MyMoneyRechargeClickListener;
import app.dialog.LoadingDialog;
import app.dialog.WithdrawResultDialog;
import app.health.AppUtils;

import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.common.BaseActivity;

public class MyMoneyActivity extends BaseActivity {
    public LoadingDialog progressDialog;
    /** Created by WithdrawDialog on the first withdrawal, then reused. */
    public WithdrawResultDialog withdrawResultDialog;

    /**
     * Registered in onCreate and removed in onDestroy, so the singleton holds no reference to this
     * activity once it is destroyed.
     */
    public final CoinRecordListener userListener = new CoinRecordListener() {
        @Override
        public final void onUserUpdated(int i, User user) {
            if (tvGoldCoin != null) {
                // If the balance has a fraction, the cast drops it toward zero before "金币" is
                // appended.
                tvGoldCoin.setText(((int)user.getBalance()) + "金币");
            }
            if (tvApproxAmount != null) {
                // The coin-to-yuan conversion is left to UserManager.formatYuan, and the result is
                // wrapped as "≈…元".
                tvApproxAmount.setText(LogUtils.newBuilder("≈").append(UserManager.formatYuan(user.getBalance())).append("元").toString());
            }
            ((TextView) findViewById(R.id.tv_history_gold)).setText(LogUtils.newBuilder("历史获得").append((int) user.getTotal_mount()).append("金币").toString());
        }

        @Override
        public final void onError(int code, String message) {
            // Only code 1015 gets a reaction: the dialog is closed and the no-video message is
            // shown. Every other code is ignored here.
            if (code == 1015) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), R.string.no_video, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onShowAd() {
            // The loading dialog is closed before the ad screen is opened, so it is not left
            // showing when the user comes back.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent(MyMoneyActivity.this, AdActivity.class);
            // The "GET_MONEY" extra tells AdActivity why it was opened.
            intent.putExtra("AD_TYPE", "GET_MONEY");
            startActivity(intent);
        }
    };

    public TextView tvGoldCoin;
    public TextView tvApproxAmount;
    /**
     * Holds an amount (1, 5, 10, 20 or 50), not a list index, and matches the initial value of
     * selectedOption.
     */
    private static final int DEFAULT_SELECTION = 5;
    public int selectedOption = 5;

    public View option1;
    public TextView option1Yuan;
    public TextView option1Label;
    public View option5;
    public TextView option5Yuan;
    public View option10;
    public TextView option10Yuan;
    public View option20;
    public TextView option20Yuan;
    public View option50;
    public TextView option50Yuan;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymoney);
        View titleBar = findViewById(R.id.title_bar);
        // Top padding equal to the status bar height keeps the title bar below the status bar.
        titleBar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(getResources().getString(R.string.my_money));
        findViewById(R.id.iv_back).setOnClickListener(new MyMoneyRechargeClickListener(this, 0));

        tvGoldCoin = findViewById(R.id.tv_gold_coin);
        tvApproxAmount = findViewById(R.id.tv_approx_amount);
        option1Label = findViewById(R.id.tv_cost_1);
        option1Yuan = findViewById(R.id.tv_cost_1_subtitle);
        option5Yuan = findViewById(R.id.tv_label_5);
        option10Yuan = findViewById(R.id.tv_cost_10);
        option20Yuan = findViewById(R.id.tv_cost_20);
        option50Yuan = findViewById(R.id.tv_cost_50);

        // Registering before the initial fill means any later update overwrites the values written
        // below.
        UserManager.getInstance().addListener(userListener);

        // currentUser may be null. In that case the views keep their layout text until the
        // listener's first update.
        User initialUser = UserManager.getInstance().currentUser;
        if (initialUser != null) {
            if (tvGoldCoin != null) {
                tvGoldCoin.setText(((int)initialUser.getBalance()) + "金币");
            }
            if (tvApproxAmount != null) {
                tvApproxAmount.setText(LogUtils.newBuilder("≈").append(UserManager.formatYuan(initialUser.getBalance())).append("元").toString());
            }
            ((TextView) findViewById(R.id.tv_history_gold)).setText(LogUtils.newBuilder("历史获得").append((int) initialUser.getTotal_mount()).append("金币").toString());
        }

        findViewById(R.id.btn_exchange).setOnClickListener(new MyMoneyExchangeClickListener(this, 0));

        option1 = findViewById(R.id.btn_option_1);
        option5 = findViewById(R.id.btn_option_5);
        option10 = findViewById(R.id.btn_option_10);
        option20 = findViewById(R.id.btn_option_20);
        option50 = findViewById(R.id.btn_option_50);
        // Must run after the five option views are looked up. Otherwise the null checks skip them
        // and nothing is highlighted.
        selectOption(DEFAULT_SELECTION);

        option1.setOnClickListener(new MyMoneyRechargeClickListener(this, 1));
        option5.setOnClickListener(new MyMoneyExchangeClickListener(this, 1));
        option10.setOnClickListener(new MyMoneyRechargeClickListener(this, 2));
        option20.setOnClickListener(new MyMoneyExchangeClickListener(this, 2));
        option50.setOnClickListener(new MyMoneyRechargeClickListener(this, 3));
        findViewById(R.id.tv_withdraw).setOnClickListener(new MyMoneyExchangeClickListener(this, 3));
    }

    /**
     * Marks as selected only the option whose amount equals times; a value outside 1/5/10/20/50
     * clears all five. For example, selectOption(10) selects option10 and colors option10Yuan
     * orange (#FF7A18), while the other labels turn dark (#1E293B).
     */
    public final void selectOption(int times) {
        selectedOption = times;
        if (option1 != null) {
            option1.setSelected(times == 1);
        }
        if (option5 != null) {
            option5.setSelected(times == 5);
        }
        if (option10 != null) {
            option10.setSelected(times == 10);
        }
        if (option20 != null) {
            option20.setSelected(times == 20);
        }
        if (option50 != null) {
            option50.setSelected(times == 50);
        }

        int selectedColor = Color.parseColor("#FF7A18");
        int unselectedColor = Color.parseColor("#1E293B");
        int subtitleUnselectedColor = Color.parseColor("#64748B");

        // The 1元 option colors its label view here and its subtitle below, while the other options
        // color a single text view.
        if (option1Label != null) option1Label.setTextColor(times == 1 ? selectedColor : unselectedColor);
        if (option5Yuan != null) option5Yuan.setTextColor(times == 5 ? selectedColor : unselectedColor);
        if (option10Yuan != null) option10Yuan.setTextColor(times == 10 ? selectedColor : unselectedColor);
        if (option20Yuan != null) option20Yuan.setTextColor(times == 20 ? selectedColor : unselectedColor);
        if (option50Yuan != null) option50Yuan.setTextColor(times == 50 ? selectedColor : unselectedColor);

        // the subtitle of the 1元 option uses a lighter color when not selected
        if (option1Yuan != null) option1Yuan.setTextColor(times == 1 ? selectedColor : subtitleUnselectedColor);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Paired with addListener in onCreate.
        UserManager.getInstance().removeListener(userListener);
    }
}
