package app.exercise;

/**
 * One food of the food catalogue: its name, kilocalories per 100 g and its category name.
 */
public class FoodItem {
    public final String name;
    public final int calories;
    public final String category;

    public FoodItem(String name, int calories, String category) {
        this.name = name;
        this.calories = calories;
        this.category = category;
    }
}
