/*
 * Lists four fixed step challenges, each a daily step target over a number of days. onCreate
 * builds them, restores each one's joined flag and joining time from keys built from its id, and
 * binds the list. Every bind recounts the days that reached the target through countDoneDays and
 * daysSinceJoined. Because onResume forces a full rebind, the progress follows the step database
 * each time the screen comes back.
 */
package com.zalroria.step.newver.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.StepPerDayModel;

import java.util.ArrayList;
import java.util.Calendar;

import app.challenge.Challenge;
import app.click.handlers.ClickHandler;
import app.click.handlers.ProgressDialog2;
import app.dialog.SelectOrJoinClickListener;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.log.StepUtils;
import logging.LogUtils;

/**
 * Step challenges: reach a daily step count on a number of days in a row from the day of joining.
 * Joining is stored in the "challenge_prefs" preferences (SelectOrJoinClickListener); progress is
 * counted from the daily step records. The feed button opens the social feed (ClickHandler 10).
 */
public class ChallengeActivity extends BaseActivity {
    public static final int UNSET = 0;

    public SharedPreferences preferences;
    public StepDatabaseHelper dbHelper;
    public final ArrayList<Challenge> challenges = new ArrayList<>();
    public RecyclerView challengeList;
    public ChallengeAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        // Pads the top bar by the status bar height, so its content starts below the status bar.
        findViewById(R.id.challenge_top_bar).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        ((TextView) findViewById(R.id.challenge_title)).setText(StepApplication.getInstance().getString(R.string.challenge_title));
        findViewById(R.id.challenge_back).setOnClickListener(new ProgressDialog2(this, 7));
        findViewById(R.id.challenge_feed).setOnClickListener(new ClickHandler(this, 10));

        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = getSharedPreferences("challenge_prefs", 0);
        this.dbHelper = StepApplication.getInstance().getStatsHelper();
        // The id serves only as the prefix of the preference keys; the target and the day count
        // are passed separately, so renaming an id drops that challenge's saved joined state.
        this.challenges.add(new Challenge("walk_7_6000", 6000, 7));
        this.challenges.add(new Challenge("walk_14_8000", 8000, 14));
        this.challenges.add(new Challenge("walk_21_10000", 10000, 21));
        this.challenges.add(new Challenge("walk_30_12000", 12000, 30));
        for (Challenge challenge : this.challenges) {
            // Missing keys give a challenge that is not joined, with a joining time of 0.
            challenge.joined = this.preferences.getBoolean(challenge.id + "_joined", false);
            challenge.joinedAt = this.preferences.getLong(LogUtils.concat(new StringBuilder(), challenge.id, "_date"), 0L);
        }

        this.challengeList = (RecyclerView) findViewById(R.id.challenge_list);
        this.challengeList.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new ChallengeAdapter();
        this.challengeList.setAdapter(this.adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Steps counted meanwhile change the progress.
        this.adapter.notifyDataSetChanged();
    }

    /** Whole days from the joining day to today; 0 on the joining day. */
    public static int daysSinceJoined(Challenge challenge) {
        // Counts calendar days, not 24-hour blocks, by stepping the joining date one day at a time
        // until it reaches today's year and day of year. Example: joined at 23:00 on 31 December
        // and opened at 01:00 on 1 January gives 1. A joining time in the future gives 0.
        Calendar joined = Calendar.getInstance();
        joined.setTimeInMillis(challenge.joinedAt);
        Calendar today = Calendar.getInstance();
        int days = 0;
        // Comparing the year first carries the count across year ends, where DAY_OF_YEAR starts
        // again at 1.
        while (joined.get(Calendar.YEAR) < today.get(Calendar.YEAR)
                || (joined.get(Calendar.YEAR) == today.get(Calendar.YEAR) && joined.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR))) {
            joined.add(Calendar.DAY_OF_YEAR, 1);
            days++;
        }
        return days;
    }

    /** Counts the days of the challenge so far that reached its step target. */
    public final void countDoneDays(Challenge challenge) {
        // Reset first, so a challenge that is not joined, or a missing database, shows 0.
        challenge.doneDays = 0;
        if (!challenge.joined || this.dbHelper == null) {
            return;
        }
        int since = daysSinceJoined(challenge);
        // Caps the window at the challenge length. Example: a 7-day challenge joined 10 days ago
        // has since 10 and lastDay 6, so it checks the joining day and the six days after it. One
        // joined 2 days ago checks the joining day through today.
        int lastDay = Math.min(since, challenge.days - 1);
        for (int day = 0; day <= lastDay; day++) {
            // The offset day - since is 0 for today and negative for earlier days, so day 0 is the
            // joining day.
            StepPerDayModel record = this.dbHelper.findByDate(StepUtils.getDateOffsetYmd(day - since));
            // A missing record counts as a missed day. The count adds every day in the window that
            // reached the target, whether or not those days are consecutive.
            if (record != null && record.stepCount >= challenge.targetSteps) {
                challenge.doneDays++;
            }
        }
    }

    public final class ChallengeAdapter extends RecyclerView.Adapter<ChallengeViewHolder> {
        public final ChallengeActivity activity = ChallengeActivity.this;

        @NonNull
        @Override
        public ChallengeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            return new ChallengeViewHolder(LayoutInflater.from(ChallengeActivity.this).inflate(R.layout.item_challenge, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChallengeViewHolder holder, int position) {
            Challenge challenge = ChallengeActivity.this.challenges.get(position);
            // Recounted on every bind, so each bound row runs one database lookup per counted day.
            countDoneDays(challenge);
            holder.nameText.setText(getString(R.string.challenge_name_format, challenge.days, challenge.targetSteps));
            holder.descText.setText(getString(R.string.challenge_desc_format, challenge.days, challenge.targetSteps));
            // The bar runs from 0 to the challenge's day count and is filled by the done days.
            holder.progressBar.setMax(challenge.days);
            holder.progressBar.setProgress(challenge.doneDays);
            holder.progressText.setText(getString(R.string.challenge_progress_format, challenge.doneDays, challenge.days));
            if (!challenge.joined) {
                holder.joinButton.setEnabled(true);
                holder.joinButton.setText(R.string.challenge_join);
                // Receives the adapter, the challenge and the row position.
                holder.joinButton.setOnClickListener(new SelectOrJoinClickListener(this, challenge, position));
            } else {
                // The listener is cleared as well as the button disabled, so a recycled view
                // cannot keep another row's join action.
                holder.joinButton.setEnabled(false);
                holder.joinButton.setOnClickListener(null);
                // Completion is checked before expiry, so a finished challenge shows as done even
                // after its window has passed. Otherwise the label shows the current day, counted
                // from 1: a challenge joined yesterday shows day 2.
                if (challenge.doneDays >= challenge.days) {
                    holder.joinButton.setText(R.string.challenge_state_done);
                } else if (daysSinceJoined(challenge) >= challenge.days) {
                    holder.joinButton.setText(R.string.challenge_state_ended);
                } else {
                    holder.joinButton.setText(getString(R.string.challenge_state_day_format, daysSinceJoined(challenge) + 1));
                }
            }
        }

        @Override
        public int getItemCount() {
            return ChallengeActivity.this.challenges.size();
        }
    }

    public static final class ChallengeViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView descText;
        public final ProgressBar progressBar;
        public final TextView progressText;
        public final TextView joinButton;

        public ChallengeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.challenge_name);
            this.descText = (TextView) itemView.findViewById(R.id.challenge_desc);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.challenge_progress);
            this.progressText = (TextView) itemView.findViewById(R.id.challenge_progress_text);
            this.joinButton = (TextView) itemView.findViewById(R.id.challenge_join);
        }
    }
}
