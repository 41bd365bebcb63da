/*
 * Holds a fixed table of achievement definitions and records the user's unlocks in a private
 * SharedPreferences file. checkUnlocked reads totals through StepDatabaseHelper and turns each
 * into a met or not-met test for check. check unlocks an id only if it is known and still locked,
 * and collects a copy of each newly unlocked definition. unlock writes to the prefs, so later
 * isLocked calls in the same pass already see the new id. showUnlocked turns such a list into one
 * dialog.
 */
package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import com.zalroria.step.database.StepsCountModel;

/**
 * The achievement catalogue and the store of unlocked achievements. Unlocked ids are kept in the
 * prefs string set "unlocked", each unlock time under "time_&lt;id&gt;".
 */
public class Achievement {
    /** Section title string ids; AchievementSectionAdapter.sectionTitles shows them in this set. */
    public static final int CATEGORY_STEPS = 2131820582;
    public static final int CATEGORY_SPORT = 2131820583;
    public static final int CATEGORY_SLEEP = 2131820579;
    public static final int CATEGORY_MOOD = 2131820581;
    public static final int CATEGORY_RECORDS = 2131820580;

    /**
     * Every entry passes 0 as iconRes, and target is the number its requirement text quotes; for
     * the hour-based ones it is the hour (7, 21, 22). checkUnlocked hard-codes its own thresholds
     * and never reads target, so editing a target here does not change when an achievement
     * unlocks.
     */
    public static final AchievementInfo[] definitions = {
            new AchievementInfo("step_3000", "初露锋芒", "单日步数达到 3000 步", 0, 3000),
            new AchievementInfo("step_6000", "健步如飞", "单日步数达到 6000 步", 0, 6000),
            new AchievementInfo("step_10000", "万步达人", "单日步数达到 10000 步", 0, 10000),
            new AchievementInfo("step_20000", "行者无疆", "单日步数达到 20000 步", 0, 20000),
            new AchievementInfo("step_total_100k", "十万步", "累计步数达到 10 万步", 0, 100000),
            new AchievementInfo("step_total_500k", "五十万步", "累计步数达到 50 万步", 0, 500000),
            new AchievementInfo("step_total_1m", "百万步", "累计步数达到 100 万步", 0, 1000000),
            new AchievementInfo("step_active_7", "活力一周", "累计 7 天步数超过 6000 步", 0, 7),
            new AchievementInfo("sport_first", "运动起步", "完成第一次运动记录", 0, 1),
            new AchievementInfo("sport_10", "坚持运动", "累计完成 10 次运动", 0, 10),
            new AchievementInfo("sport_50", "运动健将", "累计完成 50 次运动", 0, 50),
            new AchievementInfo("sport_100", "百炼成钢", "累计完成 100 次运动", 0, 100),
            new AchievementInfo("sport_early", "早起的鸟儿", "在早上 7 点前开始运动", 0, 7),
            new AchievementInfo("sport_night", "夜跑达人", "在晚上 9 点后开始运动", 0, 21),
            new AchievementInfo("sport_30min", "半小时挑战", "单次运动达到 30 分钟", 0, 30),
            new AchievementInfo("sport_60min", "一小时挑战", "单次运动达到 60 分钟", 0, 60),
            new AchievementInfo("sport_total_10h", "十小时", "累计运动时长达到 10 小时", 0, 10),
            new AchievementInfo("sport_total_50h", "五十小时", "累计运动时长达到 50 小时", 0, 50),
            new AchievementInfo("sport_types_3", "多面手", "尝试 3 种不同的运动", 0, 3),
            new AchievementInfo("sport_types_5", "全能选手", "尝试 5 种不同的运动", 0, 5),
            new AchievementInfo("sleep_first", "好梦开始", "完成第一次睡眠记录", 0, 1),
            new AchievementInfo("sleep_8hrs", "充足睡眠", "一晚睡眠达到 8 小时", 0, 8),
            new AchievementInfo("sleep_quality", "优质睡眠", "睡眠质量评为 5 分", 0, 5),
            new AchievementInfo("sleep_early", "早睡早起", "在晚上 10 点前入睡", 0, 22),
            new AchievementInfo("sleep_streak_7", "规律作息", "连续 7 天记录睡眠", 0, 7),
            new AchievementInfo("sleep_streak_30", "作息大师", "连续 30 天记录睡眠", 0, 30),
            new AchievementInfo("mood_first", "心情日记", "完成第一次心情记录", 0, 1),
            new AchievementInfo("mood_streak_7", "情绪管家", "连续 7 天记录心情", 0, 7),
            new AchievementInfo("mood_streak_30", "心如止水", "连续 30 天记录心情", 0, 30),
            new AchievementInfo("water_first", "第一杯水", "完成第一次饮水记录", 0, 1),
            new AchievementInfo("water_goal", "补水达标", "单日饮水达到目标", 0, 1),
            new AchievementInfo("water_streak_7", "补水一周", "连续 7 天记录饮水", 0, 7),
            new AchievementInfo("water_streak_30", "补水习惯", "连续 30 天记录饮水", 0, 30),
            new AchievementInfo("diet_first", "饮食记录", "完成第一次饮食记录", 0, 1),
            new AchievementInfo("diet_streak_7", "饮食一周", "连续 7 天记录饮食", 0, 7),
            new AchievementInfo("diet_30", "饮食管家", "累计记录饮食 30 次", 0, 30),
            new AchievementInfo("weight_first", "体重记录", "完成第一次体重记录", 0, 1),
            new AchievementInfo("weight_10", "体重追踪", "累计记录体重 10 次", 0, 10),
            new AchievementInfo("weight_30", "体重管理", "累计记录体重 30 次", 0, 30),
    };

    public final Context context;
    public final SharedPreferences prefs;

    public Achievement(Context context) {
        // Uses the application context when there is one, so an instance does not keep the calling
        // Activity reachable.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A single private prefs file named "achievements" holds both the unlocked set and the
        // per-id times.
        this.prefs = this.context.getSharedPreferences("achievements", Context.MODE_PRIVATE);
    }

    /**
     * Linear scan that returns the first entry with an equal id; an unknown id or null gives null,
     * since equals(null) is false.
     */
    public static AchievementInfo find(String id) {
        for (AchievementInfo info : definitions) {
            if (info.id.equals(id)) {
                return info;
            }
        }
        return null;
    }

    /** True when id is a known achievement that is not unlocked yet. */
    public final boolean isLocked(String id) {
        // An unknown id counts as not locked, which keeps check from unlocking ids outside the
        // catalogue; with nothing stored yet, the empty default makes every known id locked.
        return find(id) != null && !this.prefs.getStringSet("unlocked", new HashSet<>()).contains(id);
    }

    /**
     * Stores id as unlocked now and returns a copy of its definition carrying the unlock state.
     */
    public final AchievementInfo unlock(String id) {
        AchievementInfo definition = find(id);
        long now = System.currentTimeMillis();
        // Works on a copy because the set returned by getStringSet must not be modified in place;
        // writing the copy back is what persists the change.
        Set<String> unlocked = new HashSet<>(this.prefs.getStringSet("unlocked", new HashSet<>()));
        // add returns false for an id already present, so the first unlock time is kept:
        // re-unlocking reads time_ plus the id and falls back to now only if that key is missing.
        if (unlocked.add(id)) {
            // apply writes to disk later but updates the in-memory prefs at once, so the next
            // isLocked in the same checkUnlocked pass sees this id.
            this.prefs.edit().putStringSet("unlocked", unlocked).putLong("time_" + id, now).apply();
        } else {
            now = this.prefs.getLong("time_" + id, now);
        }
        if (definition == null) {
            return null;
        }
        // The shared definitions entry is left with unlocked false and unlockTime 0.
        AchievementInfo info = new AchievementInfo(definition.id, definition.title, definition.description, definition.iconRes, definition.target);
        info.unlocked = true;
        info.unlockTime = now;
        return info;
    }

    /**
     * Checks the achievements that follow from stored records (steps, sport sessions, water, diet,
     * weight) and from the hour a sport session started, unlocks every one that is met and returns
     * the newly unlocked ones.
     */
    public final List<AchievementInfo> checkUnlocked(StepDatabaseHelper helper, int hour) {
        // Results come in the order of the check calls below, steps first and weight last; a null
        // helper gives an empty list without touching the prefs.
        ArrayList<AchievementInfo> result = new ArrayList<>();
        if (helper == null) {
            return result;
        }
        // Example: days of 7500, 4000 and 12000 steps give max 12000, total 23500 and 2 days at
        // 6000 or more, which meets step_3000, step_6000 and step_10000 only.
        int maxDaySteps = helper.queryInt("SELECT MAX(step_count) FROM step_per_day", null);
        int totalSteps = helper.queryInt("SELECT SUM(step_count) FROM step_per_day", null);
        int activeDays = helper.queryInt("SELECT COUNT(*) FROM step_per_day WHERE step_count >= ?", StepDatabaseHelper.args(6000));
        check(result, "step_3000", maxDaySteps >= 3000);
        check(result, "step_6000", maxDaySteps >= 6000);
        check(result, "step_10000", maxDaySteps >= 10000);
        check(result, "step_20000", maxDaySteps >= 20000);
        check(result, "step_total_100k", totalSteps >= 100000);
        check(result, "step_total_500k", totalSteps >= 500000);
        check(result, "step_total_1m", totalSteps >= 1000000);
        check(result, "step_active_7", activeDays >= 7);

        // A null list counts as zero sessions. Negative durations add 0 to the total and cannot
        // become the longest, which starts at 0.
        List<StepsCountModel> sessions = helper.getAllRecords();
        int sessionCount = sessions == null ? 0 : sessions.size();
        long totalMillis = 0L;
        long longestMillis = 0L;
        if (sessions != null) {
            for (StepsCountModel session : sessions) {
                totalMillis += Math.max(0L, session.duration);
                longestMillis = Math.max(longestMillis, session.duration);
            }
        }
        int sportTypes = helper.getSportTypes().size();
        check(result, "sport_first", sessionCount >= 1);
        check(result, "sport_10", sessionCount >= 10);
        check(result, "sport_50", sessionCount >= 50);
        check(result, "sport_100", sessionCount >= 100);
        // hour is the caller's value, not taken from the records: hours 0 to 6 meet sport_early
        // and 21 to 23 meet sport_night, each only once a session exists.
        check(result, "sport_early", sessionCount >= 1 && hour < 7);
        check(result, "sport_night", sessionCount >= 1 && hour >= 21);
        // Durations are milliseconds: 30 and 60 minutes are 1,800,000 and 3,600,000, 10 and 50
        // hours are 36,000,000 and 180,000,000. Sessions of 20 and 45 minutes meet sport_30min but
        // not sport_60min.
        check(result, "sport_30min", longestMillis >= 30L * 60000L);
        check(result, "sport_60min", longestMillis >= 60L * 60000L);
        check(result, "sport_total_10h", totalMillis >= 10L * 3600000L);
        check(result, "sport_total_50h", totalMillis >= 50L * 3600000L);
        check(result, "sport_types_3", sportTypes >= 3);
        check(result, "sport_types_5", sportTypes >= 5);

        int waterCount = helper.queryInt("SELECT COUNT(*) FROM water_record", null);
        // Defaults to 2000 when unset and is cast to Integer, so the stored value must be an int;
        // a target of 0 or below never meets water_goal.
        int waterTarget = ((Integer) AppUtils.getPreference(this.context, "water_target", 2000)).intValue();
        int waterStreak = helper.getStreakDays("water_record", "time");
        check(result, "water_first", waterCount >= 1);
        check(result, "water_goal", waterTarget > 0 && helper.getTodayWaterAmount() >= waterTarget);
        check(result, "water_streak_7", waterStreak >= 7);
        check(result, "water_streak_30", waterStreak >= 30);

        int dietCount = helper.queryInt("SELECT COUNT(*) FROM diet_record", null);
        check(result, "diet_first", dietCount >= 1);
        check(result, "diet_streak_7", helper.getStreakDays("diet_record", "time") >= 7);
        check(result, "diet_30", dietCount >= 30);

        int weightCount = helper.getBodyRecords(2).size();
        check(result, "weight_first", weightCount >= 1);
        check(result, "weight_10", weightCount >= 10);
        check(result, "weight_30", weightCount >= 30);
        return result;
    }

    /**
     * Only a met, known and still locked id is unlocked and added, so a repeated checkUnlocked
     * returns new unlocks only.
     */
    public final void check(List<AchievementInfo> result, String id, boolean met) {
        if (met && isLocked(id)) {
            AchievementInfo info = unlock(id);
            if (info != null) {
                result.add(info);
            }
        }
    }

    /**
     * Tells the user which achievements were just unlocked.
     */
    public static void showUnlocked(Activity activity, List<AchievementInfo> unlocked) {
        // A finishing activity is skipped because a dialog cannot be shown on a window that is
        // going away.
        if (activity == null || unlocked == null || unlocked.isEmpty() || activity.isFinishing()) {
            return;
        }
        StringBuilder message = new StringBuilder();
        // Null entries are skipped; each line is the title, " - " and the description, with a
        // newline before every line but the first.
        for (AchievementInfo info : unlocked) {
            if (info == null) {
                continue;
            }
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(info.title).append(" - ").append(info.description);
        }
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("解锁新成就")
                .setMessage(message.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * One achievement: its id, name, requirement text, icon, target value and section, plus the
     * unlock state of a loaded copy.
     */
    public static final class AchievementInfo {
        public final String id;
        public final String title;
        public final String description;
        public final int iconRes;
        public final int target;
        public final int category;
        /**
         * Set only on copies made by unlock; unlockTime is in System.currentTimeMillis units.
         */
        public boolean unlocked;
        public long unlockTime;

        public AchievementInfo(String id, String title, String description, int iconRes, int target) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.iconRes = iconRes;
            this.target = target;
            this.category = categoryOf(id);
        }

        /**
         * Category follows the id prefix: "sport_night" gives CATEGORY_SPORT, and an id with none
         * of these prefixes, such as "water_first", "diet_30" or "weight_10", falls through to
         * CATEGORY_RECORDS.
         */
        public static int categoryOf(String id) {
            if (id.startsWith("step_")) return CATEGORY_STEPS;
            if (id.startsWith("sport_")) return CATEGORY_SPORT;
            if (id.startsWith("sleep_")) return CATEGORY_SLEEP;
            if (id.startsWith("mood_")) return CATEGORY_MOOD;
            return CATEGORY_RECORDS;
        }

        /** The section this achievement belongs to. */
        public final String getSubtitle(Context context) {
            // category holds a string resource id, so the section title is resolved through the
            // given context.
            return context.getString(this.category);
        }

        public final String getDescription(Context context) {
            return this.description;
        }
    }
}
