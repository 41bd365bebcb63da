/*
 * Lists each id from ActivityCatalog.getListedIds except 0 in a two-column grid and filters it
 * live from a search box. onCreate builds allTypes once and sorts it with SportTypeComparator. It
 * then gives the adapter filteredTypes, the list the text watcher clears and refills on each edit
 * before notifying the adapter. Each row shows a name and a string looked up from the type's icon
 * resource. The select view and the whole row each get their own click handler.
 */
package com.zalroria.step.newver.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activity.ActivityCatalog;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import app.health.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SportTypeSelectorActivity extends BaseActivity {

    public EditText searchInput;
    public RecyclerView typeList;
    /**
     * Full sorted list, built once in onCreate and not changed afterwards. Every filter pass
     * rebuilds from it.
     */
    public ArrayList allTypes;
    /**
     * This is the same list object the adapter holds, and the watcher changes it in place.
     * Assigning a new list to this field would cut it off from the adapter.
     */
    public ArrayList filteredTypes;
    public SportTypeAdapter adapter;

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492951);
        findViewById(2131297519).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        findViewById(2131296441).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SportTypeSelectorActivity.this.finish();
            }
        });
        searchInput = (EditText) findViewById(2131297573);
        RecyclerView recyclerView = (RecyclerView) findViewById(2131297480);
        typeList = recyclerView;
        // Lays the rows out two per line.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        allTypes = new ArrayList();
        Iterator<Integer> it = ActivityCatalog.getListedIds().iterator();
        while (it.hasNext()) {
            int type = it.next();
            // Type 0 is left out of the list.
            if (type != 0) {
                // The description is the string for the entry's iconRes. When ACTIVITIES has no
                // entry for the type, a fixed fallback string is used instead.
                allTypes.add(new SportType(type, ActivityCatalog.getName(type), StepApplication.getInstance().getString(((ActivityCatalog.ActivityInfo) ActivityCatalog.ACTIVITIES.get(type)) == null ? 2131821294 : ((ActivityCatalog.ActivityInfo) ActivityCatalog.ACTIVITIES.get(type)).iconRes)));
            }
        }

        Collections.sort(allTypes, new SportTypeComparator());

        // A copy, so clearing filteredTypes during filtering leaves allTypes intact.
        ArrayList filtered = new ArrayList(allTypes);
        filteredTypes = filtered;
        SportTypeAdapter sportTypeAdapter = new SportTypeAdapter(filtered);
        adapter = sportTypeAdapter;
        typeList.setAdapter(sportTypeAdapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                SportTypeSelectorActivity activity = SportTypeSelectorActivity.this;
                String query = editable.toString();
                // Cleared before either branch, so each edit rebuilds the visible list from
                // allTypes.
                activity.filteredTypes.clear();
                // Blank or whitespace-only input restores the full list.
                if (query == null || query.trim().isEmpty()) {
                    activity.filteredTypes.addAll(activity.allTypes);
                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                Iterator it = activity.allTypes.iterator();
                while (it.hasNext()) {
                    SportType sportType = (SportType) it.next();
                    // Case-sensitive substring match on name or description, using the untrimmed
                    // query. A query with a leading space only matches text that contains that
                    // space.
                    if (sportType.name.contains(query) || sportType.description.contains(query)) {
                        activity.filteredTypes.add(sportType);
                    }
                }
                // Redraws the whole grid after each filtered edit.
                activity.adapter.notifyDataSetChanged();
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    /**
     * Holds a type id, its display name, and the description used both for display and for search.
     */
    public final class SportType {
        public String description;
        public String name;
        public int sportType;

        public SportType(int sportType, String name, String description) {
            this.sportType = sportType;
            this.name = name;
            this.description = description;
        }
    }

    public final class SportTypeAdapter extends RecyclerView.Adapter<SportTypeAdapter.SportTypeViewHolder> {

        public List<SportType> types;
        /** The screen the row clicks return to or start from. */
        public final SportTypeSelectorActivity activity = SportTypeSelectorActivity.this;

        public final class SportTypeViewHolder extends RecyclerView.ViewHolder {

            public TextView descriptionView;
            public TextView nameView;
            public View selectView;

            public SportTypeViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(2131297684);
                descriptionView = itemView.findViewById(2131297668);
                selectView = itemView.findViewById(2131297669);
            }
        }

        public SportTypeAdapter(List<SportType> list) {
            types = list;
        }

        @NonNull
        @Override
        public final SportTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new SportTypeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131493099, viewGroup, false));
        }

        @Override
        public final void onBindViewHolder(@NonNull SportTypeViewHolder sportTypeViewHolder, int i) {
            // types is filteredTypes, so positions index the current filter result.
            SportType sportType = (SportType) types.get(i);
            sportTypeViewHolder.nameView.setText(sportType.name);
            sportTypeViewHolder.descriptionView.setText(sportType.description);
            // Listeners are rebuilt on each bind, so a recycled row acts on the item it now shows.
            sportTypeViewHolder.selectView.setOnClickListener(new SportTypeFilterClickListener(this, sportType));
            sportTypeViewHolder.itemView.setOnClickListener(new SportTypeSelectClickListener(this, sportType));
        }

        @Override
        public final int getItemCount() {
            return types.size();
        }
    }
}
