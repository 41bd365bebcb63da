package app.model;

/**
 * Today's figures against their goals for the home tab: steps, calories, exercise minutes and
 * exercise sessions.
 */
public class DashboardStats {
    public int stepCount;
    public int stepGoal;
    public int calorieCount;
    public int calorieGoal;
    public int minuteCount;
    public int minuteGoal;
    public int timesCount;
    public int timesGoal;
}
