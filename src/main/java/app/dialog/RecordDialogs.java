/*
 * Static helpers that build and show record-entry dialogs: a two-wheel time picker, a confirm
 * alert, and bottom sheets for diet, mood, sleep and water entries. Each sheet inflates its layout
 * and asks the sheet behaviour to open fully expanded. It then seeds its state from an existing
 * record or from defaults. That state lives in one-element arrays, so one array object can be
 * handed to the ruler callbacks, tab listeners and save listeners created here. The last three
 * methods restyle meal tabs, mood scale items and drink tags from the current selection.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.loader.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalroria.step.database.DietRecordModel;
import com.zalroria.step.database.MoodRecordModel;
import com.zalroria.step.database.WaterRecordModel;
import com.zalroria.step.newver.activity.FoodSelectionActivity;
import com.zalroria.step.view.Rulerview;
import com.zalroria.step.view.WheelPicker;

import app.callbacks.OptionCallback;
import app.health.AppUtils;
import app.listener.PositionSelectedListener;
import app.log.StepUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

public final class RecordDialogs {

    /**
     * Fills the wheel with zero-padded labels from 00 to count-1, e.g. count 24 gives 00 to 23, so
     * each position equals its number. It also turns off cyclic scrolling, shows one item on each
     * side and makes the curtain colours transparent.
     */
    public static void setupPicker(WheelPicker<String> picker, int count) {
        picker.setCyclic(false);
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            data.add(String.format(Locale.getDefault(), "%02d", i));
        }
        picker.setDataList(data);
        picker.setCurtainBorderColor(0);
        picker.setSelectedItemTextColor(0xFF000000);
        picker.setSelectedItemTextSize(60);
        picker.setItemHeightSpace(60);
        picker.setHalfVisibleItemCount(1);
        picker.setCurtainColor(0);
    }
    /**
     * initHour and initMin are positions in wheels of 24 and 60 entries, so they should lie in
     * 0..23 and 0..59. The confirm view's listener receives the caller's listener, both wheels and
     * the dialog.
     */
    public static void showTimePicker(Activity activity, String title, int initHour, int initMin, PositionSelectedListener listener) {
        View view = LayoutInflater.from(activity).inflate(2131493042, null);

        AlertDialog pickerDialog = new AlertDialog.Builder(activity, 2131886366)
                .setView(view)
                .create();
        // Clears the window's default background to transparent, and does nothing when the dialog
        // has no window.
        if (pickerDialog.getWindow() != null) {
            pickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Set title if layout has title ID
        TextView titleView = view.findViewById(R.id.title);
        // The title view is optional in this layout; if it is missing, the dialog simply has no
        // title.
        if (titleView != null) titleView.setText(title);

        WheelPicker<String> wheelHour = view.findViewById(2131297066);
        WheelPicker<String> wheelMin = view.findViewById(2131297243);

        setupPicker(wheelHour, 24);
        setupPicker(wheelMin, 60);

        // Positions are set after setupPicker because they index into the data lists that
        // setupPicker installs.
        wheelHour.setCurrentPosition(initHour);
        wheelMin.setCurrentPosition(initMin);

        view.findViewById(2131296842).setOnClickListener(new DialogDismissListener(pickerDialog, 0)); // cancel
        view.findViewById(2131296431).setOnClickListener(new MultiActionClickListener(listener, wheelHour, wheelMin, pickerDialog, 5));

        pickerDialog.show();
    }

    /**
     * The positive button runs onConfirm through a ConfirmClickListener. The negative button
     * passes a null listener, and AlertDialog then just dismisses the dialog.
     */
    public static void showConfirmDialog(Activity activity, Runnable onConfirm) {
        new AlertDialog.Builder(activity, 2131886366)
                .setTitle(2131822366)
                .setMessage(activity.getString(2131823094))
                .setPositiveButton(2131823703, new ConfirmClickListener(onConfirm, 0))
                .setNegativeButton(2131823699, null)
                .show();
    }

    /**
     * A null existingRecord means a new entry. Otherwise the sheet edits that record: it shows the
     * delete button and seeds the name, meal, time, weight and calories from it. initialMealType
     * is used only for new entries and indexes the four meal tabs 0..3. onLeftAction goes to the
     * delete and save listeners.
     */
    public static void showDietDialog(Activity activity, DietRecordModel existingRecord, int initialMealType, Runnable onLeftAction) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, 2131886315);
        View view = LayoutInflater.from(activity).inflate(2131493010, null);
        dialog.setContentView(view);
        try {
            // The BottomSheetBehavior belongs to the content's parent view. State 3 is
            // STATE_EXPANDED, and skipping the collapsed state stops the sheet from resting half
            // open. Any exception is swallowed, and the sheet then keeps its default behaviour.
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) view.getParent());
            behavior.setState(3);
            behavior.setSkipCollapsed(true);
        } catch (Exception ignored) {}

        // Views
        TextView tvVal = view.findViewById(2131296638);
        EditText etName = view.findViewById(2131297019);
        TextView tvTitle = view.findViewById(2131296863);
        View btnDel = view.findViewById(2131296536);

        TextView[] tabs = new TextView[]{
                view.findViewById(2131296521),
                view.findViewById(2131296557),
                view.findViewById(2131296539),
                view.findViewById(2131296594)
        };
        TextView tvTime = view.findViewById(2131297840);
        Rulerview rulerWeight = view.findViewById(2131297537);

        // State
        final int[] currentMeal = {existingRecord != null ? existingRecord.mealType : initialMealType};
        // Calories are held per 100 g and weight in grams; 116 and 100 are the starting values for
        // a new entry.
        final int[] currentCal = {116};
        final int[] currentWeight = {100};

        Calendar selectionTime = Calendar.getInstance();
        if (existingRecord != null) selectionTime.setTimeInMillis(existingRecord.time);

        // One format includes month and day and one is time-only; the label updater receives both
        // and picks between them.
        SimpleDateFormat sdfDate = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat sdfTimeOnly = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // Actualización visual inicial de tiempo
        Runnable updateTimeLabel = new DateLabelUpdater(selectionTime, tvTime, activity, sdfTimeOnly, sdfDate);
        updateTimeLabel.run(); // Ejecutar la primera vez

        // Carga de Datos
        if (existingRecord != null) {
            tvTitle.setText(activity.getString(2131823339));
            etName.setText(existingRecord.foodName);
            btnDel.setVisibility(View.VISIBLE);
            btnDel.setOnClickListener(new DialogActionClickListener(activity, existingRecord, dialog, onLeftAction, 0));
            // A stored weight of 0 or less falls back to 100 g, and the stored calories are then
            // taken as already per 100 g. Otherwise the total is scaled to per 100 g and
            // truncated, e.g. 250 kcal over 300 g gives 83.
            float base = existingRecord.weight > 0 ? existingRecord.weight : 100f;
            currentWeight[0] = (int) base;
            currentCal[0] = (int) (existingRecord.weight > 0 ? (existingRecord.calories * 100.0 / existingRecord.weight) : existingRecord.calories);
        } else {
            tvTitle.setText(activity.getString(2131822926));
            etName.setText(activity.getString(2131823542));
        }

        // Números
        Runnable updateNumbers = new androidx.camera.core.u_2(currentCal, currentWeight, tvVal, 5);
        if (rulerWeight != null) {
            // The ruler starts at the current weight on 0..1000 with a step of 1. Its callback
            // receives the same weight array and the updater.
            rulerWeight.setRange(currentWeight[0], 0, 1000, 1);
            rulerWeight.setOnValueChangeListener(new OptionCallback(currentWeight, updateNumbers, 2));
        }
        updateNumbers.run();
        // The food picker returns the tapped food's name and its kcal per 100 g.
        ActivityResultLauncher<Intent> foodPicker = ((ComponentActivity) activity).getActivityResultRegistry().register("diet_food",
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        etName.setText(result.getData().getStringExtra("food_name"));
                        // A missing calorie extra keeps the current value. A missing name extra
                        // gives null, which empties the field.
                        currentCal[0] = result.getData().getIntExtra("food_calories", currentCal[0]);
                        updateNumbers.run();
                    }
                });
        view.findViewById(com.zalroria.step.R.id.diet_pick_food).setOnClickListener(v -> foodPicker.launch(new Intent(activity, FoodSelectionActivity.class)));
        // Unregistering on dismiss drops the callback, which holds this sheet's views and holders.
        dialog.setOnDismissListener(d -> foodPicker.unregister());

        // Listeners
        tvTime.setOnClickListener(new MultiActionClickListener2(activity, selectionTime, updateTimeLabel, 0));

        // One listener serves all four meal tabs; it gets the meal holder and every tab.
        TabSelectClickListener tabListener = new TabSelectClickListener(currentMeal, tabs[0], tabs[1], tabs[2], tabs[3]);

        for (TextView t : tabs) t.setOnClickListener(tabListener);
        // Highlights the starting meal before any tap.
        highlightSelected(tabs[0], tabs[1], tabs[2], tabs[3], currentMeal[0]);

        view.findViewById(2131296525).setOnClickListener(new SheetDismissListener(dialog, 1));
        view.findViewById(2131296523).setOnClickListener(new DialogDismissClickListener(dialog, 1));

        // The save listener receives the name field, every shared holder and the record being
        // edited, or null for a new entry.
        view.findViewById(2131296513).setOnClickListener(new DietDialogClickListener(activity, etName, currentCal, currentWeight, existingRecord, selectionTime, currentMeal, dialog, onLeftAction));

        dialog.show();
    }

    /**
     * onDataChanged is handed to the save and delete listeners so the caller can react after
     * either one.
     */
    public static void showMoodDialog(Activity activity, MoodRecordModel existingRecord, Runnable onDataChanged) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, 2131886315);
        View view = LayoutInflater.from(activity).inflate(2131493011, null);
        dialog.setContentView(view);
        try {
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) view.getParent());
            behavior.setState(3);
            behavior.setSkipCollapsed(true);
        } catch (Exception ignored) {}

        // Views
        TextView tvTitle = view.findViewById(2131296863);
        if (tvTitle != null) tvTitle.setText(activity.getString(existingRecord != null ? 2131823495 : 2131822026));

        // A new entry starts at score 3 on a 1..5 scale that matches the five scale views.
        final int[] selectedScore = {existingRecord != null ? existingRecord.mood : 3};
        updateScaleItems(view, selectedScore[0]);

        EditText etNote = view.findViewById(2131297329);
        if (existingRecord != null) etNote.setText(existingRecord.note);

        // Interacción de Escala de Emoción
        int[] scaleIds = {2131297273, 2131297274, 2131297275, 2131297276, 2131297277};
        for (int i = 0; i < scaleIds.length; i++) {
            int index = i + 1;
            // Each scale view gets its 1-based score, so the first view stands for 1 and the fifth
            // for 5.
            view.findViewById(scaleIds[i]).setOnClickListener(new SelectOrLikeClickListener(selectedScore, index, view));
        }

        // Etiquetas (Tags)
        final HashSet<String> selectedTags = new HashSet<>();
        if (existingRecord != null && existingRecord.reasons != null) {
            // Stored reasons are one comma-separated string; splitting it fills the set, and any
            // duplicate names collapse.
            Collections.addAll(selectedTags, existingRecord.reasons.split(","));
        }

        int[] tagIds = {
                2131296363,
                2131296360,
                2131296359,
                2131296361,
                2131296358,
                2131296344,
                2131296362,
                2131296345,
                2131296346,
                2131296356,
                2131296347,
                2131296357
        };
        // Parallel to tagIds: tagNames[i] is the text stored for view tagIds[i], and a saved
        // reason must match it exactly to show as selected.
        String[] tagNames = {"工作", "运动", "社交", "学习", "休息", "饮食", "旅行", "娱乐", "家庭", "恋爱", "健康", "其它"};

        for (int i = 0; i < tagIds.length; i++) {
            TextView tag = view.findViewById(tagIds[i]);
            final String name = tagNames[i];
            // Only preselected tags get the selected style here; the rest keep the look set in the
            // layout.
            if (selectedTags.contains(name)) {
                tag.setBackgroundResource(2131231002);
                tag.setTextColor(0xFFFFFFFF);
            }

            tag.setOnClickListener(new MultiActionClickListener(selectedTags, name, tag, activity));
        }

        // Guardado
        view.findViewById(2131296531).setOnClickListener(new SaveMoodClickListener(activity, etNote, selectedTags, existingRecord, selectedScore, dialog, onDataChanged));

        View btnDel = view.findViewById(2131296536);
        // The delete button is wired only when editing an existing record.
        if (existingRecord != null) {
            btnDel.setVisibility(View.VISIBLE);
            btnDel.setOnClickListener(new MultiActionClickListener(activity, existingRecord, dialog, onDataChanged, 3));
        }
        dialog.show();
    }

    /**
     * Sleep entries always start as new: 22:30 to 07:00 with day tab 3, and there is no existing
     * record to edit.
     */
    public static void showSleepDialog(Activity activity, Runnable onDataChanged) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, 2131886315);
        View view = LayoutInflater.from(activity).inflate(2131493012, null);
        dialog.setContentView(view);
        try {
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) view.getParent());
            // measure(0, 0) measures with UNSPECIFIED specs, so the peek height is the full
            // content height before the sheet expands.
            view.measure(0, 0);
            behavior.setPeekHeight(view.getMeasuredHeight());
            behavior.setState(3);
            behavior.setSkipCollapsed(true);
        } catch (Exception ignored) {}

        // Views
        TextView tvStartTime = view.findViewById(2131297623);
        TextView tvEndTime = view.findViewById(2131298147);
        TextView tvDuration = view.findViewById(2131296889);
        TextView tvTitle = view.findViewById(2131296863);
        view.findViewById(2131296536);

        // State
        final int[] sH = {22}, sM = {30};
        final int[] eH = {7}, eM = {0};
        final int[] selectedDay = {3};

        // The refresher gets the start, end and duration labels and the four time arrays; it runs
        // once now and again after each time change.
        Runnable refreshRange = new StatsRefresher(tvStartTime, sH, sM, tvEndTime, eH, eM, tvDuration);
        refreshRange.run();

        TextView[] dayTabs = new TextView[]{
                view.findViewById(2131297428),
                view.findViewById(2131297429),
                view.findViewById(2131297430),
                view.findViewById(2131297431),
                view.findViewById(2131297432)
        };
        Runnable updateDayUI = new androidx.camera.core.processing.f_2(selectedDay, dayTabs, activity, 2);
        updateDayUI.run();

        for (int i = 0; i < dayTabs.length; i++) {
            // Day tabs are numbered from 1, so the default value 3 stands for the third tab.
            int index = i + 1;
            dayTabs[i].setOnClickListener(new SelectOrJoinClickListener(selectedDay, index, updateDayUI));
        }

        // The start and end views each get a listener holding their own hour and minute arrays
        // plus refreshRange.
        view.findViewById(2131297622).setOnClickListener(new DialogActionClickListener(activity, sH, sM, refreshRange, 2));
        view.findViewById(2131298146).setOnClickListener(new MultiActionClickListener(activity, eH, eM, refreshRange, 4));

        view.findViewById(2131296525).setOnClickListener(new DialogDismissClickListener(dialog, 2));
        view.findViewById(2131296581).setOnClickListener(new DietDialogClickListener(activity, sH, sM, eH, eM, selectedDay, dialog, onDataChanged));


        dialog.show();
    }

    /**
     * When editing, the volume and drink type come from the record. A new entry takes them from
     * the last_water_amount preference (default 150) and the last_water_type preference (default
     * Water).
     */
    public static void showWaterDialog(Activity activity, WaterRecordModel existingRecord, Runnable onDataChanged) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, 2131886315);
        View view = LayoutInflater.from(activity).inflate(2131493014, null);
        dialog.setContentView(view);
        try {
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) view.getParent());
            view.measure(0, 0);
            behavior.setPeekHeight(view.getMeasuredHeight());
            behavior.setState(3);
            behavior.setSkipCollapsed(true);
        } catch (Exception ignored) {}

        // Vistas
        TextView tvVal = view.findViewById(2131298149);
        TextView tvTitle = view.findViewById(2131296863);
        View btnDel = view.findViewById(2131296536);
        Rulerview rulerVol = view.findViewById(2131297537);

        final int[] currentVol = {0};
        if (existingRecord != null) {
            currentVol[0] = existingRecord.amount;
            if (tvTitle != null) tvTitle.setText(activity.getString(2131823517));
            if (btnDel != null) {
                btnDel.setVisibility(View.VISIBLE);
                btnDel.setOnClickListener(new MultiActionClickListener(activity, existingRecord, dialog, onDataChanged, 0));
            }
        } else {
            // The preference value is cast to Integer, so the stored amount must be an int or this
            // line throws.
            currentVol[0] = (Integer) AppUtils.getPreference(activity, "last_water_amount", 150);
            if (tvTitle != null) tvTitle.setText(activity.getString(2131821997));
            if (btnDel != null) btnDel.setVisibility(View.GONE);
        }
        if (tvVal != null) tvVal.setText(String.valueOf(currentVol[0]));

        if (rulerVol != null) {
            // The range is 0..2000 with a step of 1, starting at the current volume; the callback
            // receives the volume holder and the value label.
            rulerVol.setRange(currentVol[0], 0, 2000, 1);
            rulerVol.setOnValueChangeListener(new OptionCallback(currentVol, tvVal, 1));
        }
        int[] drinkTags = {2131296612, 2131296607, 2131296529, 2131296551, 2131296559, 2131296596, 2131296618, 2131296522, 2131296530, 2131296598, 2131296548, 2131296552, 2131296560, 2131296519, 2131296528, 2131296595};
        // Parallel to drinkTags. A drink shows as selected only when its name exactly equals the
        // current type.
        String[] drinkNames = {"Water", "Tea", "Coffee", "Juice", "Milk", "Soy Milk", "Yogurt", "Milk Tea", "Cola", "Sports Drink", "Honey Water", "Lemon Water", "Mineral Water", "Beer", "Coconut Water", "Soup"};
        String[] currentDrink = {"Water"};
        if (existingRecord != null) {
            // The stored type goes through StepUtils.normalizeDrink before it is matched against
            // drinkNames.
            currentDrink[0] = StepUtils.normalizeDrink(existingRecord.waterType);
        } else {
            currentDrink[0] = StepUtils.normalizeDrink((String) AppUtils.getPreference(activity, "last_water_type", "Water"));
        }

        View[] tagViews = new View[drinkTags.length];
        for (int i = 0; i < drinkTags.length; i++) {
            tagViews[i] = view.findViewById(drinkTags[i]);
            // Views missing from the layout stay null in tagViews. updateTagViews skips them
            // because a null is never an instance of TextView.
            if (tagViews[i] != null) {
                final String name = drinkNames[i];
                tagViews[i].setOnClickListener(new MultiActionClickListener(currentDrink, name, tagViews, drinkNames, 1));
            }
        }
        updateTagViews(tagViews, drinkNames, currentDrink[0]);

        view.findViewById(2131296523).setOnClickListener(new DialogDismissClickListener(dialog, 0));
        view.findViewById(2131296525).setOnClickListener(new SheetDismissListener(dialog, 0));
        view.findViewById(2131296513).setOnClickListener(new RecordSaveClickListener(activity, currentVol, currentDrink, existingRecord, dialog, onDataChanged));

        dialog.show();
    }

    /**
     * index 0..3 picks one tab, which gets the selected background and white text. Any other index
     * leaves all four tabs unselected.
     */
    public static void highlightSelected(TextView t1, TextView t2, TextView t3, TextView t4, int index) {
        TextView[] tabs = {t1, t2, t3, t4};
        for (int i = 0; i < tabs.length; i++) {
            boolean isSel = (i == index);
            tabs[i].setBackgroundResource(isSel ? 2131231002 : 2131231003);
            tabs[i].setTextColor(isSel ? 0xFFFFFFFF : AppUtils.getColor(tabs[i].getContext(), 2131099802));
        }
    }

    /**
     * Scores are 1-based. The selected item is fully opaque and scaled to 120%, and the others
     * drop to 30% alpha at normal size. selectedIndex 0 dims all five items.
     */
    public static void updateScaleItems(View parent, int selectedIndex) {
        int[] ids = {2131297273, 2131297274, 2131297275, 2131297276, 2131297277};
        for (int i = 0; i < ids.length; i++) {
            View item = parent.findViewById(ids[i]);
            int index = i + 1;
            item.setAlpha(selectedIndex == index ? 1.0f : 0.3f);
            item.setScaleX(selectedIndex == index ? 1.2f : 1.0f);
            item.setScaleY(selectedIndex == index ? 1.2f : 1.0f);
        }
    }

    /**
     * Marks the match through setSelected and the text colour, not a background change. Entries
     * that are not TextViews, including null, are skipped. texts must be at least as long as
     * views.
     */
    public static void updateTagViews(View[] views, String[] texts, String selected) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] instanceof TextView) {
                TextView tv = (TextView) views[i];
                boolean isSelected = texts[i].equals(selected);
                tv.setSelected(isSelected);
                tv.setTextColor(isSelected ? 0xFFFFFFFF : AppUtils.getColor(tv.getContext(), 2131099947));
            }
        }
    }
}
