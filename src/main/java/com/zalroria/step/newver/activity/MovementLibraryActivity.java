/*
 * Lists every exercise movement in a RecyclerView with a category tab strip above it. onCreate
 * loads the movements into the movements field, attaches MovementAdapter, adds a leading tab
 * followed by one tab per distinct category, and registers MovementTabListener for tab changes.
 * The adapter reads the movements field on every count and bind, so replacing that list and
 * notifying the adapter changes what is displayed. Each row shows a thumbnail from the app assets,
 * text details and calories, and a tap on a row goes to MultiActivityClickListener with that row's
 * movement.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.click.handlers.ClickHandler;
import app.click.handlers.MultiActivityClickListener;
import app.health.AppUtils;
import app.log.StepUtils;
import app.model.MovementItem;

public class MovementLibraryActivity extends BaseActivity {

    public TabLayout categoryTabs;
    public RecyclerView movementList;
    public MovementAdapter adapter;
    /**
     * The list the adapter reads by position, reached through the enclosing activity instance.
     */
    public List<MovementItem> movements;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492933);

        View statusBar = findViewById(2131297519);
        statusBar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        // Back button
        View backBtn = findViewById(2131296441);
        backBtn.setOnClickListener(new ClickHandler(this, 15));

        // Title
        TextView title = findViewById(R.id.title);
        if (title != null) {
            androidx.activity.result.a.t(2131823309, title);
        }

        // Initialize tabs and recycler
        categoryTabs = findViewById(2131297781);
        movementList = findViewById(2131297547);

        // Load movements
        movements = StepUtils.loadExercises(this);
        // movements must be loaded before the adapter is attached, because getItemCount reads it
        // directly.
        adapter = new MovementAdapter();
        movementList.setAdapter(adapter);

        // Setup tabs
        categoryTabs.addTab(categoryTabs.newTab().setText(StepApplication.getInstance().getString(2131823364)));
        
        // Get unique categories
        List<String> categories = new ArrayList<>();
        // Collects categories in first-seen order and skips repeats with contains; e.g. Core,
        // Legs, Core yields tabs Core and Legs after the leading tab. This loop works on a second
        // load of the exercises, not on the movements list.
        for (MovementItem movement : (List<MovementItem>) StepUtils.loadExercises(this)) {
            if (!categories.contains(movement.getCategory())) {
                categories.add(movement.getCategory());
            }
        }

        for (String category : categories) {
            categoryTabs.addTab(categoryTabs.newTab().setText(category));
        }

        // Tab selection listener
        categoryTabs.addOnTabSelectedListener(new MovementTabListener(this));
    }

    public final class MovementAdapter extends RecyclerView.Adapter {
        public final MovementLibraryActivity activity = MovementLibraryActivity.this;

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so the RecyclerView adds the row view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(2131493089, parent, false);
            return new MovementViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            MovementViewHolder holder = (MovementViewHolder) viewHolder;
            // position indexes the current movements list, which must be the same list that
            // getItemCount measured.
            MovementItem movement = movements.get(position);
            
            // Load thumbnail image
            Glide.with(MovementLibraryActivity.this).load("file:///android_asset/" + movement.getAssetPath()).into(holder.thumbnail);
            
            // Set text content
            holder.nameText.setText(movement.getName());
            holder.categoryText.setText(movement.getCategory());
            holder.focusAreaText.setText(movement.getFocusArea());
            holder.difficultyText.setText(movement.getDifficulty());
            
            String kcalSuffix = StepApplication.getInstance().getString(2131823461);
            holder.caloriesText.setText(movement.getCalories() + kcalSuffix);

            // Item click listener
            holder.itemView.setOnClickListener(new MultiActivityClickListener(this, movement, 4));
        }

        @Override
        public final int getItemCount() {
            return movements.size();
        }

        public final class MovementViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView nameText;
            public TextView categoryText;
            public TextView focusAreaText;
            public TextView difficultyText;
            public TextView caloriesText;

            public MovementViewHolder(@NonNull View itemView) {
                super(itemView);
                // Looks up the six row views once per holder, so each later bind of a recycled row
                // reuses them.
                thumbnail = itemView.findViewById(2131298027);
                nameText = itemView.findViewById(2131298046);
                categoryText = itemView.findViewById(2131298001);
                focusAreaText = itemView.findViewById(2131298020);
                difficultyText = itemView.findViewById(2131298014);
                caloriesText = itemView.findViewById(2131297998);
            }
        }
    }

    public static final int DEFAULT_FLAG = 0;
}
