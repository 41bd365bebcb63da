/*
 * Builds an in-memory food list per category from CSV assets in food_data/, with one file for each
 * entry of csvCategories. Loading is lazy: getFoodsByCategory calls loadFoodData on first use.
 * That method reads every file, turns each valid row into a FoodItem through parseCsvLine, and
 * stores each non-empty list in categories under the category's display name. The loaded flag is
 * the only guard, so categories is filled once unless loadFoodData is called directly again.
 */
package app.health;

import android.content.Context;
import android.content.res.AssetManager;

import app.exercise.FoodItem;
import app.log.StepUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FoodCatalog {
    public Context context;
    public LinkedHashMap<String, List<FoodItem>> categories;
    public boolean loaded;

    /**
     * Insertion order fixes the order in which files are read, and so the order in which
     * categories, also a LinkedHashMap, iterates its keys.
     */
    public static final LinkedHashMap<String, String> csvCategories = new LinkedHashMap<>();

    static {
        // CSV 文件名与分类名，按显示顺序排列
        csvCategories.put("主食杂粮.csv", "主食杂粮");
        csvCategories.put("肉类.csv", "肉类");
        csvCategories.put("蔬菜.csv", "蔬菜");
        csvCategories.put("水果.csv", "水果");
        csvCategories.put("水产海鲜.csv", "水产海鲜");
        csvCategories.put("蛋类.csv", "蛋类");
        csvCategories.put("奶类.csv", "奶类");
        csvCategories.put("菌菇藻类.csv", "菌菇藻类");
        csvCategories.put("小吃零食.csv", "小吃零食");
        csvCategories.put("饮品.csv", "饮品");
        csvCategories.put("油脂.csv", "油脂");
        csvCategories.put("糖类.csv", "糖类");
        csvCategories.put("其它.csv", "其它");
    }

    public FoodCatalog(Context context) {
        this.context = context.getApplicationContext();
        categories = new LinkedHashMap<>();
        loaded = false;
    }

    // 按逗号拆分一行 CSV，双引号内的逗号不拆分
    public final String[] parseCsvLine(String line) {
        List<String> result = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inQuotes = false;

        // Each quote character flips inQuotes and is dropped, so a,"b,c",d gives the fields a, b,c
        // and d, and a doubled quote adds nothing. An empty line still yields one empty field.
        for (char c : line.toCharArray()) {
            if (c == '"') {
                inQuotes = !inQuotes;
            } else if (c == ',' && !inQuotes) {
                result.add(current.toString());
                current = new StringBuilder();
            } else {
                current.append(c);
            }
        }
        result.add(current.toString());

        return result.toArray(new String[0]);
    }

    public final void loadFoodData() {
        AssetManager assetManager = context.getAssets();

        for (Map.Entry<String, String> entry : csvCategories.entrySet()) {
            String fileName = entry.getKey();
            String categoryDisplayName = entry.getValue();
            String filePath = "food_data/" + fileName;
            List<FoodItem> foodList = new ArrayList<>();

            //noinspection CharsetObjectCanBeUsed
            try (InputStream is = assetManager.open(filePath);
                 BufferedReader reader = new BufferedReader(
                         new InputStreamReader(is, StandardCharsets.UTF_8))) {

                String line;
                boolean isFirstLine = true;

                // The first line is skipped as a header. Each later row needs at least two fields,
                // a non-empty trimmed name and a positive whole-number calorie value, or it is
                // silently dropped. For example "rice,116" is kept, "rice,116.5" fails parsing and
                // "rice,0" is filtered out.
                while ((line = reader.readLine()) != null) {
                    if (isFirstLine) {
                        isFirstLine = false;
                        continue;
                    }
                    String[] parts = parseCsvLine(line);
                    if (parts.length >= 2) {
                        String foodName = parts[0].trim();
                        try {
                            int kcalS = Integer.parseInt(parts[1].trim());

                            if (!foodName.isEmpty() && kcalS > 0) {
                                // 创建 FoodItem 对象
                                foodList.add(new FoodItem(foodName, kcalS, categoryDisplayName));
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }

            } catch (IOException e) {
                // A missing or unreadable file is only logged. Rows read before a failure stay in
                // foodList and are still stored below.
                StepUtils.logStepError("Exception: " + e.getMessage());
            }
            if (!foodList.isEmpty()) {
                categories.put(categoryDisplayName, foodList);
            }
        }

        loaded = true;
    }

    public final List<FoodItem> getFoodsByCategory(String categoryDisplayName) {
        if (!loaded) {
            loadFoodData();
        }

        // An unknown or empty category gets a fresh empty list that is not kept in the map, while
        // a known one returns the stored list itself.
        List<FoodItem> foods = categories.get(categoryDisplayName);
        return foods != null ? foods : new ArrayList<>();
    }


}
