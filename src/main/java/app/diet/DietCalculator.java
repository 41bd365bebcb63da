package app.diet;

/**
 * Daily calorie target of the diet target dialog (DietDialogClickListener kind 2, and its live
 * preview StatsRefresher mode 1): the Mifflin-St Jeor basal rate times the factor of the chosen
 * activity level.
 */
public final class DietCalculator {
    /** Activity levels 0..4: sedentary, light, moderate, active, very active. */
    private static final double[] ACTIVITY_FACTORS = {1.2, 1.375, 1.55, 1.725, 1.9};

    private DietCalculator() {
    }

    /**
     * @param weight kg
     * @param height cm
     * @param age    years
     * @param sex    0 male, any other value female (the user profile's coding)
     * @param level  activity level 0..4; a value out of range is clamped
     * @return kcal per day, rounded
     */
    public static int calculateTarget(float weight, float height, int age, int sex, int level) {
        double basal = 10.0 * weight + 6.25 * height - 5.0 * age + (sex == 0 ? 5.0 : -161.0);
        int index = Math.max(0, Math.min(level, ACTIVITY_FACTORS.length - 1));
        return (int) Math.round(basal * ACTIVITY_FACTORS[index]);
    }
}
