/*
 * Reads step counts out of notifications posted by a fixed set of packages and feeds them into
 * today's step total. onNotificationPosted joins the title, text and sub-text, applies the
 * package's pattern, and passes any positive number to syncExternalSteps. That method only raises
 * the count, and only when the external figure beats the stored one by more than 5. It first
 * offers the count to UserManager.updateStepCount and writes today's database row itself only when
 * that returns false.
 */
package com.zalroria.step.newver.service;

import app.log.StepUtils;

import logging.LogUtils;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.zalroria.step.StepApplication;
import com.zalroria.step.database.StepPerDayModel;

import app.exercise.StepDatabaseHelper;
import account.UserManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationSyncService extends NotificationListenerService {

    // Regular Expressions mapping for parsing different health app notification texts
    public static final HashMap<String, String> packageRegexMap = new HashMap<>();

    static {
        // The first alternative matches a number after a step-related character, with an optional
        // colon or space between them. Example: "步数：8,059" captures "8,059". The second takes a
        // number before one ("今天 8,059 步"); its lead is reluctant so the whole number is kept.
        final String defaultRegex = ".*[步数已走运动]+[：: ]*([0-9,]+).*|.*?([0-9,]+)[ ]*[步数已走运动]+.*";
        // Every listed package maps to the same pattern, and a package absent from the map is
        // ignored.
        packageRegexMap.put("com.huawei.health", defaultRegex);
        packageRegexMap.put("com.hihonor.health", defaultRegex);
        packageRegexMap.put("com.huawei.bone", defaultRegex);
        packageRegexMap.put("com.xiaomi.hm.health", defaultRegex);
        packageRegexMap.put("com.mi.health", defaultRegex);
        packageRegexMap.put("com.heytap.health", defaultRegex);
        packageRegexMap.put("com.heytap.health.international", defaultRegex);
        packageRegexMap.put("com.vivo.health", defaultRegex);
        packageRegexMap.put("com.bbk.launcher2", defaultRegex);
        packageRegexMap.put("com.sec.android.app.shealth", defaultRegex);
        packageRegexMap.put("com.meizu.net.pedometer", defaultRegex);
        packageRegexMap.put("com.gotokeep.keep", defaultRegex);
        packageRegexMap.put("com.tencent.mm", defaultRegex);
        packageRegexMap.put("com.google.android.apps.fitness", defaultRegex);
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();

        // Check if this package is in our supported health apps map
        if (packageRegexMap.containsKey(packageName)) {
            Notification notification = sbn.getNotification();
            if (notification != null) {
                Bundle extras = notification.extras;
                if (extras != null) {
                    // An absent or null title, text or sub-text becomes an empty string, so the
                    // joined text never contains "null" for a missing field.
                    String title = String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, ""));

                    String text = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, ""));
                    String subText = String.valueOf(extras.getCharSequence(Notification.EXTRA_SUB_TEXT, ""));

                    // Joining with spaces lets a label in one field and a number in another still
                    // match: title "步数" with text "8,059" gives "步数 8,059 ", and the first
                    // alternative captures "8,059".
                    String combinedText = title + " " + text + " " + subText;
                    String regex = packageRegexMap.get(sbn.getPackageName());
                    StepUtils.logStepInfo("NotificationSync detected health notification: " + sbn.getPackageName() + ", content: " + combinedText);
                    if (!TextUtils.isEmpty(regex)) {
                        try {
                            Pattern pattern = Pattern.compile(regex);
                            Matcher matcher = pattern.matcher(combinedText);
                            // find() looks for a match anywhere in the text, and a miss is logged
                            // with the full joined text for diagnosis.
                            if (matcher.find()) {
                                // Find the captured number group, either group 1 or 2
                                String stepStr = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
                                if (stepStr != null) {
                                    // Strip comma thousand separators (e.g., "8,059")
                                    int stepsInt = Integer.parseInt(stepStr.replace(",", ""));
                                    // A reading of zero never reaches the sync.
                                    if (stepsInt > 0) {
                                        StepUtils.logStepInfo("NotificationSync extracted external steps: " + stepsInt + " from " + sbn.getPackageName());

                                        // Sync to our database
                                        syncExternalSteps(stepsInt, sbn.getPackageName());
                                    }
                                }
                            } else {
                                StepUtils.logStepError("NotificationSync regex match failed for " + sbn.getPackageName() + ". Combined text: " + combinedText);
                            }
                        } catch (Exception e) {
                            LogUtils.logException(e, new StringBuilder("NotificationSync failed to parse notification: "));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        // Not used
    }

    /**
     * Synchronized so two notifications handled at once cannot interleave reading and writing
     * today's count. Example: stored 8,050 with external 8,059 syncs, since 8,059 > 8,055, while
     * external 8,054 is ignored.
     */
    public final synchronized void syncExternalSteps(int externalSteps, String pkg) {
        // 获取应用内部的步数数据库
        StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();
        // Without the database helper nothing is compared or written.
        if (db == null) {
            return;
        }

        // Get today's current steps logged in our app database
        int currentAppSteps = 0;
        // Today's row is looked up by the date string for offset 0, and no row counts as 0 steps.
        StepPerDayModel todayRecord = db.findByDate(StepUtils.getDateOffsetYmd(0));
        if (todayRecord != null) {
            currentAppSteps = todayRecord.stepCount;
        }

        // If external count exceeds our app's count by more than 5 steps, synchronize
        if (externalSteps > currentAppSteps + 5) {
            StepUtils.logStepInfo("NotificationSync found higher step count (" + externalSteps + " > " + currentAppSteps + "), syncing source: " + pkg);

            // A true return means UserManager took the new count and nothing is written here; only
            // false falls through to the direct write.
            if (UserManager.getInstance().updateStepCount(externalSteps)) {
                // Handled by the step counter
                return;
            } else {
                // Fallback: update today's record in the database directly
                StepPerDayModel recordFallback = db.findByDate(StepUtils.getDateOffsetYmd(0));
                if (recordFallback == null) {
                    recordFallback = new StepPerDayModel();
                    recordFallback.date = StepUtils.getDateOffsetYmd(0);
                    recordFallback.stepCount = externalSteps;
                    db.insert(recordFallback);
                } else {
                    recordFallback.stepCount = externalSteps;
                    db.update(recordFallback);
                }
            }
        }
    }
}
