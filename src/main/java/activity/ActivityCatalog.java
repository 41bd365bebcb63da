/*
 * Keeps a static table of activities keyed by integer id. Each entry holds a name string resource,
 * a group string resource, a category number and a MET value, and the static initializer fills the
 * table once through register. Lookups by id fall back to fixed defaults when the id is unknown:
 * the timeline "other" name, the activity_free group, category 2 and MET 4.0. The group resource
 * also picks the section title in getCategoryTitleRes, and the table's insertion order sets the
 * order of getListedIds. getName resolves strings through the application instance, so that
 * instance must exist before it is called.
 */
package activity;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 活动目录
 * 定义活动 ID、名称资源、分组资源、分类和 MET 值
 */
public final class ActivityCatalog {

    // ═══════════════════════════════════════════════════════════════
    //                    活动信息
    // ═══════════════════════════════════════════════════════════════

    /** 单个活动定义 */
    public static final class ActivityInfo {
        /**
         * nameRes and iconRes are string resource ids. iconRes holds the activity's group string
         * (activity_run, activity_walk and so on), not an image, and getCategoryTitleRes compares
         * it by identity. All fields are public and mutable, so any change made through ACTIVITIES
         * is seen by every lookup.
         */
        public int nameRes;
        public int iconRes;
        public int category;
        public double met;

        /**
         * The constructor stores the values as given and checks nothing, so a MET of zero or less
         * gives zero or negative calories in caloriesBurned.
         */
        public ActivityInfo(int nameRes, int iconRes, int category, double met) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.category = category;
            this.met = met;
        }
    }

    // ═══════════════════════════════════════════════════════════════
    //                    活动数据
    // ═══════════════════════════════════════════════════════════════

    /** 全部活动定义（按注册顺序） */
    public static final LinkedHashMap<Integer, ActivityInfo> ACTIVITIES = new LinkedHashMap<>();

    // 面板活动 ID（13 项）
    public static final HashSet<Integer> PANEL_IDS = new HashSet<>(Arrays.asList(
            1, 3, 4, 5, 7, 8, 9, 10, 14, 15, 35, 36, 82
    ));

    // 列表活动 ID（23 项）
    public static final HashSet<Integer> LISTED_IDS = new HashSet<>(Arrays.asList(
            1, 2, 8, 9, 10, 3, 4, 5, 11, 12, 7, 13, 14, 15, 16, 17, 18, 19, 21, 22, 23, 26, 6
    ));

    static {
        // Entries are registered group by group rather than in id order, and that order is kept by
        // the LinkedHashMap. getListedIds returns ids in this order, so moving a line here
        // reorders the list: id 6 comes after 26, and id 0 comes last.
        register(1, R.string.activity1, R.string.activity_run, 1, 9.8);
        register(2, R.string.activity2, R.string.activity_run, 1, 9.0);
        register(8, R.string.activity8, R.string.activity_run, 1, 10.5);
        register(9, R.string.activity9, R.string.activity_run, 1, 9.0);
        register(10, R.string.activity10, R.string.activity_run, 1, 9.8);
        register(3, R.string.activity3, R.string.activity_walk, 1, 5.0);
        register(4, R.string.activity4, R.string.activity_walk, 1, 6.0);
        register(5, R.string.activity5, R.string.activity_walk, 1, 8.0);
        register(11, R.string.activity11, R.string.activity_walk, 1, 3.5);
        register(12, R.string.activity12, R.string.activity_walk, 1, 8.8);
        register(7, R.string.activity7, R.string.activity_bike, 4, 8.0);
        register(13, R.string.activity13, R.string.activity_bike, 2, 8.5);
        register(14, R.string.activity14, R.string.activity_bike, 4, 8.5);
        register(15, R.string.activity15, R.string.activity_bike, 4, 10.0);
        register(16, R.string.activity16, R.string.activity_bike, 2, 8.5);
        register(17, R.string.activity17, R.string.activity_indoor, 2, 7.0);
        register(18, R.string.activity18, R.string.activity_indoor, 2, 6.5);
        register(19, R.string.activity19, R.string.activity_indoor, 2, 5.5);
        register(20, R.string.activity20, R.string.activity_indoor, 2, 4.0);
        register(21, R.string.activity21, R.string.activity_indoor, 2, 7.3);
        register(22, R.string.activity22, R.string.activity_indoor, 2, 4.0);
        register(23, R.string.activity23, R.string.activity_indoor, 2, 4.8);
        register(24, R.string.activity24, R.string.activity_indoor, 5, 3.0);
        register(25, R.string.activity25, R.string.activity_indoor, 5, 2.5);
        register(26, R.string.activity26, R.string.activity_indoor, 2, 7.3);
        register(27, R.string.activity27, R.string.activity_indoor, 2, 8.0);
        register(28, R.string.activity28, R.string.activity_indoor, 2, 8.0);
        register(29, R.string.activity29, R.string.activity_indoor, 2, 8.3);
        register(30, R.string.activity30, R.string.activity_indoor, 2, 5.0);
        register(31, R.string.activity31, R.string.activity_indoor, 2, 5.0);
        register(6, R.string.activity6, R.string.activity_ball, 4, 8.0);
        register(32, R.string.activity32, R.string.activity_ball, 2, 5.0);
        register(33, R.string.activity33, R.string.activity_ball, 2, 3.0);
        register(34, R.string.activity34, R.string.activity_ball, 2, 3.0);
        register(35, R.string.activity35, R.string.activity_ball, 4, 5.0);
        register(36, R.string.activity36, R.string.activity_ball, 4, 7.0);
        register(37, R.string.activity37, R.string.activity_ball, 2, 10.0);
        register(38, R.string.activity38, R.string.activity_ball, 2, 3.0);
        register(39, R.string.activity39, R.string.activity_ball, 2, 8.0);
        register(40, R.string.activity40, R.string.activity_ball, 2, 5.0);
        register(41, R.string.activity41, R.string.activity_swim, 2, 7.0);
        register(42, R.string.activity42, R.string.activity_swim, 2, 7.0);
        register(43, R.string.activity43, R.string.activity_swim, 2, 8.0);
        register(44, R.string.activity44, R.string.activity_swim, 2, 4.0);
        register(45, R.string.activity45, R.string.activity_swim, 2, 7.0);
        register(46, R.string.activity46, R.string.activity_swim, 2, 5.3);
        register(47, R.string.activity47, R.string.activity_swim, 4, 9.0);
        register(48, R.string.activity48, R.string.activity_swim, 2, 7.0);
        register(49, R.string.activity49, R.string.activity_outdoor, 3, 6.0);
        register(50, R.string.activity50, R.string.activity_outdoor, 2, 8.0);
        register(51, R.string.activity51, R.string.activity_outdoor, 2, 3.0);
        register(52, R.string.activity52, R.string.activity_outdoor, 2, 3.8);
        register(53, R.string.activity53, R.string.activity_outdoor, 2, 6.5);
        register(54, R.string.activity54, R.string.activity_outdoor, 3, 6.0);
        register(55, R.string.activity55, R.string.activity_outdoor, 3, 5.0);
        register(56, R.string.activity56, R.string.activity_outdoor, 3, 6.0);
        register(57, R.string.activity57, R.string.activity_outdoor, 3, 4.0);
        register(58, R.string.activity58, R.string.activity_outdoor, 2, 7.0);
        register(59, R.string.activity59, R.string.activity_outdoor, 2, 5.0);
        register(60, R.string.activity60, R.string.activity_outdoor, 2, 9.0);
        register(61, R.string.activity61, R.string.activity_other, 2, 7.8);
        register(62, R.string.activity62, R.string.activity_other, 2, 5.0);
        register(63, R.string.activity63, R.string.activity_other, 2, 10.3);
        register(64, R.string.activity64, R.string.activity_other, 2, 5.0);
        register(65, R.string.activity65, R.string.activity_other, 2, 5.3);
        register(66, R.string.activity66, R.string.activity_other, 2, 6.0);
        register(67, R.string.activity67, R.string.activity_other, 2, 6.0);
        register(68, R.string.activity68, R.string.activity_other, 2, 6.0);
        register(69, R.string.activity69, R.string.activity_other, 2, 8.0);
        register(70, R.string.activity70, R.string.activity_other, 2, 8.0);
        register(71, R.string.activity71, R.string.activity_meditation, 2, 5.0);
        register(72, R.string.activity72, R.string.activity_meditation, 2, 5.0);
        register(73, R.string.activity73, R.string.activity_meditation, 2, 5.5);
        register(74, R.string.activity74, R.string.activity_meditation, 2, 4.5);
        register(75, R.string.activity75, R.string.activity_meditation, 2, 4.8);
        register(76, R.string.activity76, R.string.activity_meditation, 2, 4.5);
        register(77, R.string.activity77, R.string.activity_meditation, 2, 4.5);
        register(78, R.string.activity78, R.string.activity_ski, 2, 8.0);
        register(79, R.string.activity79, R.string.activity_ski, 2, 3.5);
        register(80, R.string.activity80, R.string.activity_ski, 2, 3.5);
        register(81, R.string.activity81, R.string.activity_ski, 2, 3.5);
        register(82, R.string.activity82, R.string.activity_ski, 1, 9.0);
        register(83, R.string.activity83, R.string.activity_misc, 2, 2.5);
        register(84, R.string.activity84, R.string.activity_misc, 2, 3.5);
        register(85, R.string.activity85, R.string.activity_misc, 2, 2.5);
        register(86, R.string.activity86, R.string.activity_misc, 2, 1.0);
        register(0, R.string.activity0, R.string.activity_free, 2, 4.0);
    }

    // ═══════════════════════════════════════════════════════════════
    //                    公开 API
    // ═══════════════════════════════════════════════════════════════

    /** 按 ID 获取活动名称（资源 ID → 字符串） */
    public static String getName(int id) {
        // An unknown id returns the generic timeline_activity_other string instead of null, so
        // callers always get a displayable name.
        ActivityInfo info = ACTIVITIES.get(id);
        if (info == null) return StepApplication.getInstance().getString(R.string.timeline_activity_other);
        return StepApplication.getInstance().getString(info.nameRes);
    }

    /** 按 ID 获取活动分组的字符串资源 */
    public static int getIconRes(int id) {
        // An unknown id falls back to the activity_free group, the same group registered for id 0.
        // getCategoryTitleRes then maps it to the "other" section.
        ActivityInfo info = ACTIVITIES.get(id);
        return info != null ? info.iconRes : R.string.activity_free;
    }

    /** 按 ID 获取活动分类 */
    public static int getCategory(int id) {
        ActivityInfo info = ACTIVITIES.get(id);
        // Registered categories run from 1 to 5. An unknown id reports 2, which is also the most
        // common registered value.
        return info != null ? info.category : 2;
    }

    /** 计算运动卡路里消耗，未知活动按 MET 4.0 计 */
    public static int caloriesBurned(int activityId, int durationMinutes, double weightKg) {
        ActivityInfo info = ACTIVITIES.get(activityId);
        // Computes hours × MET × weight. Dividing by 60.0 keeps this in floating point so short
        // durations do not round to zero hours. For example, id 1 (MET 9.8) for 30 minutes at 70
        // kg gives 0.5 × 686 = 343. An unknown id at the same values uses MET 4.0 and gives 140.
        // The cast truncates toward zero.
        return (int) (durationMinutes / 60.0 * ((info != null ? info.met : 4.0) * weightKg));
    }

    /** 按注册顺序获取列表所需的活动 ID */
    public static List<Integer> getListedIds() {
        // Walks ACTIVITIES rather than LISTED_IDS, because a HashSet has no dependable order. The
        // result follows registration order and leaves out listed ids that were never registered.
        // A new list is built on each call.
        List<Integer> ids = new ArrayList<>();
        for (int id : ACTIVITIES.keySet()) {
            if (LISTED_IDS.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * 估算运动卡路里消耗
     *
     * @param steps        步数
     * @param activityType 运动类型
     * @param weight       体重
     * @return 换算出卡路里
     */
    public static int estimateCalories(int steps, int activityType, double weight){
        // Does not read the activity table: activityType is used directly as a multiplier. steps ×
        // activityType is an int product taken before the double weight joins the expression. For
        // example, 1000 steps, type 2 and 60 kg give 2000 × 60 × 0.05 = 6000.
        return (int) (steps * activityType * weight * 0.05);
    }

    /**
     * Calories of a set-based exercise: each repetition is counted as 3 seconds of MET 6.0 work,
     * so calories = 6.0 × weight × (sets × reps × 3 s) in hours, truncated.
     */
    public static int calcSetCalories(int sets, int reps, double weightKg) {
        // For example, 3 sets of 10 reps is 90 seconds, or 0.025 hours. At 70 kg this gives 6.0 ×
        // 70 × 0.025 = 10.5, which truncates to 10.
        double hours = sets * reps * 3.0 / 3600.0;
        return (int) (6.0 * weightKg * hours);
    }

    /**
     * Section title (a sport_cat_* string) of the sport list for this id, taken from its group.
     * Groups without a section of their own fall under "other".
     */
    public static int getCategoryTitleRes(int id) {
        // The chain compares resource ids by value. The groups activity_misc, activity_other and
        // activity_free, and any unknown id through getIconRes's fallback, have no branch and
        // reach sport_cat_other.
        int group = getIconRes(id);
        if (group == R.string.activity_run) return R.string.sport_cat_run;
        if (group == R.string.activity_walk) return R.string.sport_cat_walk;
        if (group == R.string.activity_bike) return R.string.sport_cat_ride;
        if (group == R.string.activity_indoor) return R.string.sport_cat_gym;
        if (group == R.string.activity_ball) return R.string.sport_cat_ball;
        if (group == R.string.activity_swim) return R.string.sport_cat_water;
        if (group == R.string.activity_outdoor) return R.string.sport_cat_outdoor;
        if (group == R.string.activity_meditation) return R.string.sport_cat_leisure;
        if (group == R.string.activity_ski) return R.string.sport_cat_winter;
        return R.string.sport_cat_other;
    }

    /**
     * 获取活动对应的图片资源 ID，未列出的活动回退到通用资源
     *
     * @param activityId 活动 ID
     * @return 图片资源 ID
     */
    public static int getBadgeRes(int activityId) {
        // Several ids share a result, for example 1 and 8, or 71 through 77. Id 85 and id 0 have
        // no case and return the default value, as does any unregistered id.
        return switch (activityId) {
            case 1 -> 2131231174;
            case 2 -> 2131231171;
            case 3 -> 2131231166;
            case 4, 5 -> 2131231183;
            case 6 -> 2131231187;
            case 7 -> 2131231190;
            case 8 -> 2131231174;
            case 9 -> 2131231183;
            case 10 -> 2131231190;
            case 11 -> 2131231166;
            case 12 -> 2131231202;
            case 13 -> 2131231171;
            case 14, 15, 16 -> 2131231190;
            case 17 -> 2131231201;
            case 18 -> 2131231161;
            case 19, 20, 21 -> 2131231189;
            case 22 -> 2131231204;
            case 23 -> 2131231176;
            case 24 -> 2131231163;
            case 25, 26 -> 2131231186;
            case 27 -> 2131231201;
            case 28 -> 2131231178;
            case 29 -> 2131231193;
            case 30 -> 2131231160;
            case 31 -> 2131231167;
            case 32 -> 2131231169;
            case 33 -> 2131231205;
            case 34 -> 2131231194;
            case 35 -> 2131231179;
            case 36 -> 2131231192;
            case 37 -> 2131231204;
            case 38, 39 -> 2131231187;
            case 40 -> 2131231198;
            case 41 -> 2131231196;
            case 42 -> 2131231195;
            case 43 -> 2131231188;
            case 44 -> 2131231168;
            case 45 -> 2131231197;
            case 46 -> 2131231199;
            case 47 -> 2131231196;
            case 48 -> 2131231195;
            case 49 -> 2131231170;
            case 50 -> 2131231175;
            case 51, 52 -> 2131231207;
            case 53 -> 2131231157;
            case 54 -> 2131231159;
            case 55 -> 2131231170;
            case 56 -> 2131231180;
            case 57 -> 2131231158;
            case 58 -> 2131231192;
            case 59 -> 2131231171;
            case 60 -> 2131231202;
            case 61 -> 2131231164;
            case 62 -> 2131231181;
            case 63 -> 2131231177;
            case 64, 65, 66 -> 2131231181;
            case 67 -> 2131231206;
            case 68 -> 2131231172;
            case 69 -> 2131231175;
            case 70 -> 2131231181;
            case 71, 72, 73, 74, 75, 76, 77 -> 2131231184;
            case 78 -> 2131231183;
            case 79 -> 2131231185;
            case 80 -> 2131231165;
            case 81 -> 2131231185;
            case 82 -> 2131231166;
            case 83 -> 2131231173;
            case 84 -> 2131231162;
            case 86 -> 2131231182;
            default -> 2131231203;
        };
    }

    // ═══════════════════════════════════════════════════════════════
    //                    内部辅助
    // ═══════════════════════════════════════════════════════════════

    /** 注册单个活动 */
    public static void register(int id, int nameRes, int iconRes, int category, double met) {
        // put replaces any entry already stored under the same id. A LinkedHashMap keeps the first
        // insertion position when a key is inserted again, so re-registering changes the values
        // but not the order.
        ACTIVITIES.put(id, new ActivityInfo(nameRes, iconRes, category, met));
    }
}
