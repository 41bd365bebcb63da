/*
 * Shows a food catalog as a row of category chips above a list, and lets the user switch category
 * or type a name to search every category. onCreate calls loadFoodData when the catalog's loaded
 * flag is false, builds one chip per category key, selects the first chip and only then attaches
 * the search watcher. FoodAdapter shows the list, and both selectCategory and the watcher replace
 * its items as a whole. selectedCategory is the state that both of them read. A photo button opens
 * FoodRecognitionActivity.
 */
package com.zalroria.step.newver.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click.handlers.MultiActivityClickListener;
import app.click.handlers.MultiDialogClickListener;
import app.click.handlers.ProgressDialog2;
import app.exercise.FoodItem;
import app.health.AppUtils;
import app.health.FoodCatalog;
import text.TextFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FoodSelectionActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;

    public LinearLayout chipContainer;
    public EditText searchInput;
    public RecyclerView resultList;

    public FoodCatalog foodRepository;
    public FoodAdapter resultAdapter;

    // 分类数据
    public ArrayList<String> categories = new ArrayList<>();
    /**
     * Category whose foods are listed while the search box is empty. selectCategory sets it and
     * the search watcher reads it.
     */
    public String selectedCategory = "";
    /**
     * Chip views kept in the same order as categories, so index i of one list matches index i of
     * the other. selectCategory relies on this pairing.
     */
    public ArrayList<TextView> categoryViews = new ArrayList<>();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492918);

        TextView titleTv = findViewById(R.id.title);
        if (titleTv != null) {
            androidx.activity.result.a.t(2131823302, titleTv);
        }

        View backBtn = findViewById(2131296441);
        if (backBtn != null) {
            backBtn.setOnClickListener(new ProgressDialog2(this, 11));
        }
        findViewById(com.zalroria.step.R.id.food_photo).setOnClickListener(v -> startActivity(new Intent(this, FoodRecognitionActivity.class)));
        View statusBarPlaceholder = findViewById(2131297519);
        if (statusBarPlaceholder != null) {
            statusBarPlaceholder.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        }

        chipContainer = findViewById(2131296691);
        resultList = findViewById(2131297017);
        searchInput = findViewById(2131297576);

        // 加载食物数据
        foodRepository = new FoodCatalog(this);
        // Loads only once per catalog instance. The search path repeats the same check before
        // reading categories.
        if (!foodRepository.loaded) {
            foodRepository.loadFoodData();
        }

        // 初始化分类
        categories = new ArrayList<>(foodRepository.categories.keySet());

        // 初始化适配器
        resultAdapter = new FoodAdapter();
        RecyclerView listView = resultList;
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(resultAdapter);

        // 动态创建分类标签
        chipContainer.removeAllViews();
        // Both the container and the list are emptied, so chips and categoryViews line up with
        // categories from index 0.
        categoryViews.clear();

        // One chip per category, in the key order of the catalog's category map. That order also
        // decides which category is selected by default.
        for (String category : categories) {
            TextView chip = new TextView(this);
            chip.setText(category);
            chip.setTextSize(14);
            // Padding is given in dp and converted, so 16 dp at density 2.0 becomes 32 px.
            chip.setPadding(toPx(16), toPx(10), toPx(16), toPx(10));
            chip.setBackgroundResource(2131231033);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(toPx(4), toPx(8), toPx(4), toPx(8));
            chip.setLayoutParams(params);

            // Each chip gets its own listener that holds its category name.
            chip.setOnClickListener(new MultiDialogClickListener(this, category, 5));

            chipContainer.addView(chip);
            categoryViews.add(chip);
        }

        // 默认选中第一个分类
        if (!categories.isEmpty()) {
            // This runs before the search watcher is attached, so clearing the search box inside
            // selectCategory triggers no search here. With no categories the list stays empty.
            selectCategory(categories.get(DEFAULT_INDEX));
        }

        // 搜索监听
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Leading and trailing spaces are dropped, so "  rice " searches for "rice", and a
                // query of only spaces counts as empty.
                String query = s.toString().trim();
                if (query.isEmpty()) {
                    // 搜索框为空时显示当前分类
                    List<FoodItem> foods = foodRepository.getFoodsByCategory(selectedCategory);
                    resultAdapter.setItems(foods);
                } else {
                    // 全局搜索：在所有分类中按名称匹配
                    FoodCatalog catalog = foodRepository;
                    if (!catalog.loaded) {
                        catalog.loadFoodData();
                    }
                    List<FoodItem> results = new ArrayList<>();
                    if (!query.trim().isEmpty()) {
                        String lowerQuery = query.toLowerCase().trim();
                        // Matching is a case-insensitive substring test on each item's name across
                        // every category list, in map iteration order. "Ric" matches "Fried rice",
                        // and an item stored under two categories is added twice.
                        Iterator iterator = catalog.categories.values().iterator();
                        while (iterator.hasNext()) {
                            for (FoodItem item : (List<FoodItem>) iterator.next()) {
                                if (item.name.toLowerCase().contains(lowerQuery)) {
                                    results.add(item);
                                }
                            }
                        }
                    }
                    // The result replaces the adapter's items even when no item matched, which
                    // leaves the list empty.
                    resultAdapter.setItems(results);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void selectCategory(String category) {
        // selectedCategory is set before the box is cleared, because clearing it can fire
        // onTextChanged with an empty query, and that branch lists selectedCategory.
        selectedCategory = category;
        searchInput.setText("");

        // 更新标签样式
        for (int i = DEFAULT_INDEX; i < categories.size(); i++) {
            // The chip whose category equals the argument is highlighted and all others are reset,
            // since each chip keeps whatever style it was last given.
            TextView chip = categoryViews.get(i);
            if (categories.get(i).equals(category)) {
                chip.setBackgroundResource(2131230979);
                chip.setTextColor(Color.WHITE);
            } else {
                chip.setBackgroundResource(2131231033);
                chip.setTextColor(getResources().getColor(2131099802));
            }
        }

        // 加载分类下的食物
        List<FoodItem> foods = foodRepository.getFoodsByCategory(category);
        // The category's foods are set here directly, so the list updates even when the search box
        // was already empty.
        resultAdapter.setItems(foods);
    }

    public final int toPx(int dp) {
        // The cast truncates toward zero, so 3 dp at density 1.5 gives 4.5 and is stored as 4.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    // ===== 食物列表适配器 =====
    public final class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodViewHolder> {
        public final FoodSelectionActivity activity = FoodSelectionActivity.this;

        public List<FoodItem> items = new ArrayList<>();

        /**
         * Keeps the given list object rather than a copy and redraws every row. The list must not
         * be null, since getItemCount reads its size.
         */
        public final void setItems(List<FoodItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public FoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(2131493083, parent, false);
            return new FoodViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FoodViewHolder holder, int position) {
            FoodItem item = items.get(position);
            holder.nameText.setText(item.name);
            holder.subtitleText.setText(item.category);
            TextFormatter.setValueText(new StringBuilder(), item.calories, 2131823407, holder.valueText);

            // A new listener is built on each bind, so a recycled row always carries the item it
            // now shows.
            holder.itemView.setOnClickListener(
                    new MultiActivityClickListener(this, item, 3));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final class FoodViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView subtitleText;
            public TextView valueText;

            /**
             * The three text views are looked up once per inflated row, so binding only sets their
             * text.
             */
            public FoodViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(2131297018);
                subtitleText = itemView.findViewById(2131297016);
                valueText = itemView.findViewById(2131297015);
            }
        }
    }
}
