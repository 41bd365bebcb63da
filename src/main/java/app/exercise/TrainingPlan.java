/*
 * Holds one training plan and the database values it is stored as. The week's schedule is kept as
 * a JSON string in weeklyPlanJson and is parsed again into ActivityLists.Item objects on every
 * read. Finished days are tracked as a comma-separated list of 1-based day numbers in
 * completedDays, which isDayCompleted reads and markDayCompleted rewrites.
 */
package app.exercise;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.StepUtils;
import activity.ActivityLists;

 /**
  * 运动方案模型类。
  */
public final class TrainingPlan {
    /**
     * planId is not part of toContentValues, so it is never written by this class.
     */
    public int planId;
    public int goalType;
    public int levelType;
    public String planName;
    public String planDesc;
    public String planTips;
    public String weeklyPlanJson;
    public long createdAt;
    public int isActive;
    /**
     * Holds day numbers as text, for example "1,3,5", in the order they were marked rather than
     * sorted.
     */
    public String completedDays; // 完成的天数，逗号分隔

    /**
     * Starts the creation time at now and the plan as active. completedDays starts empty rather
     * than null, because markDayCompleted splits it without a null check.
     */
    public TrainingPlan() {
        this.createdAt = System.currentTimeMillis();
        this.isActive = 1;
        this.completedDays = "";
    }

    /**
     * 将计划转换为ContentValues用于数据库存储
     */
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("goal_type", goalType);
        values.put("level_type", levelType);
        values.put("plan_name", planName);
        values.put("plan_desc", planDesc);
        values.put("plan_tips", planTips);
        values.put("weekly_plan_json", weeklyPlanJson);
        values.put("created_at", createdAt);
        values.put("is_active", isActive);
        values.put("completed_days", completedDays);
        return values;
    }

    /**
     * 获取指定天的训练计划
     */
    public final ActivityLists.Item getDayPlan(int dayIndex) {
        // dayIndex is 1-based: 1 returns list element 0. An index of 0, below 0, past the list
        // size, or any index when the JSON failed to parse, returns null.
        List<ActivityLists.Item> weeklyPlan = parseWeeklyPlan();
        if (dayIndex >= 1 && dayIndex <= weeklyPlan.size()) {
            return weeklyPlan.get(dayIndex - 1);
        }
        return null;
    }

    /**
     * 解析周训练计划JSON
     */
    public final List<ActivityLists.Item> parseWeeklyPlan() {
        List<ActivityLists.Item> weeklyPlan = new ArrayList<>();
        try {
            // The JSONException is caught outside the loop, so a bad element stops parsing. Items
            // read before it stay in the returned list.
            JSONArray jsonArray = new JSONArray(weeklyPlanJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                // dayName is required, and a missing one throws. The other keys fall back to "", 0
                // or false.
                ActivityLists.Item item = new ActivityLists.Item(jsonItem.getString("dayName"));
                item.label = jsonItem.optString("sportName", "");
                item.kind = jsonItem.optInt("sportType", 0);
                // durationMinutes goes into level, intensity into hint, tips into detail, and
                // isRestDay into isHeader.
                item.level = jsonItem.optInt("durationMinutes", 0);
                item.hint = jsonItem.optString("intensity", "");
                item.detail = jsonItem.optString("tips", "");
                item.isHeader = jsonItem.optBoolean("isRestDay", false);
                weeklyPlan.add(item);
            }
        } catch (JSONException e) {
            StepUtils.logStepError("Exception: " + e.getMessage());
        }
        return weeklyPlan;
    }

    /**
     * 检查指定天是否已完成
     */
    public final boolean isDayCompleted(int dayIndex) {
        if (completedDays == null || completedDays.isEmpty()) {
            return false;
        }
        // Compares whole tokens, so a day is never matched by a prefix. With "3,11" and dayIndex
        // 1, the tokens "3" and "11" both fail, so the result is false.
        String[] completedArray = completedDays.split(",");
        for (String day : completedArray) {
            if (day.equals(String.valueOf(dayIndex))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 标记指定天为已完成
     */
    public final void markDayCompleted(int dayIndex) {
        // completedDays must not be null here, or split throws NullPointerException. An empty
        // string splits to [""], which the empty-token check skips.
        String[] completedArray = completedDays.split(",");
        StringBuilder newCompleted = new StringBuilder();
        boolean found = false;
        
        // Rebuilds the list without empty tokens, so stray commas such as ",,2" collapse to "2".
        for (String day : completedArray) {
            if (!day.isEmpty()) {
                if (newCompleted.length() > 0) {
                    newCompleted.append(",");
                }
                newCompleted.append(day);
                if (day.equals(String.valueOf(dayIndex))) {
                    found = true;
                }
            }
        }
        
        // Appends the day only if it is absent, so marking twice keeps one entry. For example,
        // "1,3" marked with 3 stays "1,3", and marked with 5 becomes "1,3,5".
        if (!found) {
            if (newCompleted.length() > 0) {
                newCompleted.append(",");
            }
            newCompleted.append(dayIndex);
        }
        
        completedDays = newCompleted.toString();
    }
}
