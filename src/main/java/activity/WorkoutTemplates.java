/*
 * byKey builds a new WorkoutTemplate and new WorkoutStep objects on every call, so no instance is
 * shared between callers and changes to one do not reach the next lookup.
 */
package activity;

/**
 * The guided workouts offered by GuidedWorkoutActivity, by key: "fat_loss", "muscle_gain" and
 * "recovery".
 */
public final class WorkoutTemplates {

    /**
     * The private constructor leaves byKey as the only way in.
     */
    private WorkoutTemplates() {
    }

    /** The template for the key, or null for an unknown or null key. */
    public static WorkoutTemplate byKey(String key) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (key == null) {
            return null;
        }
        // Cases match with String.equals, so keys are case-sensitive: "Fat_Loss" gives null.
        switch (key) {
            case "fat_loss":
                // The five step durations sum to 3+4+4+5+3 = 19 minutes.
                return new WorkoutTemplate("减脂燃脂", "有氧与全身动作交替，提高心率",
                        new WorkoutStep("热身快走", "原地或慢跑步速", "1组", "无需休息", "肩膀放松，手臂自然摆动", 3),
                        new WorkoutStep("开合跳", "每组30次", "3组", "组间休息30秒", "落地时膝盖微屈，保持呼吸节奏", 4),
                        new WorkoutStep("高抬腿", "每组30秒", "3组", "组间休息30秒", "大腿抬至与地面平行，核心收紧", 4),
                        new WorkoutStep("波比跳", "每组10次", "3组", "组间休息45秒", "俯撑时身体成一直线，起跳时双臂上举", 5),
                        new WorkoutStep("拉伸放松", "全身拉伸", "1组", "无需休息", "每个部位保持15到30秒", 3));
            // Five steps summing to 3+6+6+4+4 = 23 minutes, the longest of the three.
            case "muscle_gain":
                return new WorkoutTemplate("增肌力量", "自重力量动作，注重动作质量",
                        new WorkoutStep("动态热身", "关节绕环与弓步走", "1组", "无需休息", "由慢到快，活动肩、髋、膝", 3),
                        new WorkoutStep("俯卧撑", "每组12次", "4组", "组间休息60秒", "手略宽于肩，下放至胸部接近地面", 6),
                        new WorkoutStep("深蹲", "每组15次", "4组", "组间休息60秒", "膝盖与脚尖同向，臀部向后坐", 6),
                        new WorkoutStep("臀桥", "每组15次", "3组", "组间休息45秒", "顶端停顿1秒，夹紧臀部", 4),
                        new WorkoutStep("平板支撑", "每组45秒", "3组", "组间休息45秒", "肩在肘正上方，腰背不塌", 4));
            // Four steps summing to 2+3+3+3 = 11 minutes.
            case "recovery":
                return new WorkoutTemplate("恢复放松", "低强度活动与拉伸，促进恢复",
                        new WorkoutStep("腹式呼吸", "吸4秒、呼6秒", "1组", "无需休息", "坐或躺，手放腹部感受起伏", 2),
                        new WorkoutStep("猫牛式", "每组10次", "2组", "组间休息20秒", "随呼吸交替拱背与塌腰", 3),
                        new WorkoutStep("髋部拉伸", "每侧30秒", "2组", "组间休息20秒", "弓步下压，骨盆保持中立", 3),
                        new WorkoutStep("腿后侧拉伸", "每侧30秒", "2组", "组间休息20秒", "背部挺直，从髋部前屈", 3));
            // Any other key, including an empty string, gives null.
            default:
                return null;
        }
    }
}
