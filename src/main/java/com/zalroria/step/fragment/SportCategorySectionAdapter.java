/*
 * A RecyclerView adapter that shows one row per section: a title, a colored divider and a
 * GridLayout of sport cells, five cells per grid row. Each section's categoryRes goes through
 * categoryToColorRes to get its base color. The cells use that color at low alpha for the icon box
 * and a darkened copy of it as the icon tint. The grid is cleared and rebuilt on every bind, and
 * each cell's click is handled by an ActionClickListener2 built from this adapter, the cell's
 * sport id and 1.
 */
package com.zalroria.step.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.R;

import java.util.List;

import activity.ActivityCatalog;

import app.health2.ActionClickListener2;

public class SportCategorySectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then returns 0, and the list shows no rows.
     */
    public List<SectionData> sections;
    /**
     * Stored when the adapter is created; the interface declares no methods.
     */
    public final CategoryClickListener clickListener;

    public interface CategoryClickListener {
    }

    public SportCategorySectionAdapter(List<SectionData> sections, CategoryClickListener listener) {
        this.sections = sections;
        this.clickListener = listener;
    }

    public static final class SectionData {
        public final String title;
        public final List<AllSportsFragment.SportItem> items;
        /**
         * Used as the lookup key for the section color, not shown as text.
         */
        public final int categoryRes;

        public SectionData(String title,
                           List<AllSportsFragment.SportItem> items,
                           int categoryRes) {
            this.title = title;
            this.items = items;
            this.categoryRes = categoryRes;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one view type exists, so every row uses item_sport_section, inflated without
        // attaching to the parent.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sport_section, parent, false);
        return new SectionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder genericHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SectionViewHolder.
        SectionViewHolder holder = (SectionViewHolder) genericHolder;
        SectionData data = sections.get(position);

        holder.title.setText(data.title);

        int base = ContextCompat.getColor(holder.itemView.getContext(), categoryToColorRes(data.categoryRes));

        holder.divider.setBackgroundColor(base);


        // An alpha of 40 out of 255 makes the icon box about 16% opaque over the base color.
        int fillArgb50 = ColorUtils.setAlphaComponent(base, 40);

        // Recycled holders still contain cells from an earlier section, so the grid is cleared
        // before it is filled again.
        holder.grid.removeAllViews();

        float density = holder.itemView.getResources().getDisplayMetrics().density;
        // An 8 dp corner radius converted to pixels; at density 2.0 it is 16 px.
        float corner = 8 * density;

        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        final int cols = 5;

        for (int i = 0; i < data.items.size(); i++) {
            AllSportsFragment.SportItem it = data.items.get(i);

            View cell = inflater.inflate(R.layout.item_sport_grid, holder.grid, false);

            TextView name   = cell.findViewById(R.id.tv_name);
            ImageView icon  = cell.findViewById(R.id.iv_icon);
            FrameLayout box = cell.findViewById(R.id.iv_icon_box);

            name.setText(it.name);

            // Each cell gets its own drawable, so the cells never share background state.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(corner);
            bg.setColor(fillArgb50);
            box.setBackground(bg);

            icon.setImageResource(ActivityCatalog.getBadgeRes(it.sportId));
            // The icon tint is 86% base color and 14% black, a darker shade of the section color.
            ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(ColorUtils.blendARGB(base, Color.BLACK, 0.14f)));


            // Cells fill the grid row by row; for example, i = 7 gives row 1, column 2.
            final int row = i / cols;
            final int col = i % cols;

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // A width of 0 with a column weight of 1f splits the grid width equally across the
            // five columns.
            lp.width = 0;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.columnSpec = GridLayout.spec(col, 1f);
            lp.rowSpec    = GridLayout.spec(row);
            // A 2 dp margin on every side puts 4 dp between neighbouring cells.
            int gap = (int)(2 * density);
            lp.setMargins(gap, gap, gap, gap);
            cell.setLayoutParams(lp);

            final int sportId = it.sportId;
            cell.setOnClickListener(new ActionClickListener2(this, sportId, 1));

            holder.grid.addView(cell);
        }
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View divider;
        public final GridLayout grid;

        public SectionViewHolder(@NonNull View v) {
            super(v);
            title   = v.findViewById(R.id.tv_section_title);
            divider = v.findViewById(R.id.section_divider);
            grid    = v.findViewById(R.id.grid_container);
        }
    }

    // Maps a category name resource to the color resource of its section.
    private static int categoryToColorRes(int category) {

        if (category == 2131821297) {
            return 2131099956;

        } else if (category == 2131821298) {
            return 2131099957;

        } else if (category == 2131821296) {
            return 2131099955;

        } else if (category == 2131821289) {
            return 2131099949;

        } else if (category == 2131821299) {
            return 2131099958;

        } else if (category == 2131821300) {
            return 2131099959;

        } else if (category == 2131821292) {
            return 2131099952;

        } else if (category == 2131821291) {
            return 2131099951;

        } else if (category == 2131821290) {
            return 2131099950;

        } else if (category == 2131821295) {
            return 2131099954;

        } else if (category == 2131821293) {
            return 2131099957;
        } else {
            // Any categoryRes with no match gets this default color; the 2131821298 and 2131821293
            // inputs share one result.
            return 2131099953;

        }
    }
}
