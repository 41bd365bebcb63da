/*
 * Checks the home tab of the main screen and the record screens opened from its cards: the step
 * ring and kcal, card editing, the weight chart periods, the records hub, water, diet, the food
 * picker and the food photo screen. Each test reaches the main screen through
 * MainScreenTest.openMainScreen, then moves on with open, which clicks a view and builds whatever
 * activity that click started. card finds a home card by its type number, row finds a row in the
 * edit-card list, and inDialog reads views of the newest dialog. Results from one screen are
 * checked on the next, for example after the child screen is destroyed and the main screen is
 * paused and resumed.
 */
package com.zalroria.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalroria.step.newver.activity.FoodRecognitionActivity;
import com.zalroria.step.newver.activity.FoodSelectionActivity;
import com.zalroria.step.newver.activity.WaterRecordActivity;
import com.zalroria.step.newver.mainCard.EditMainCardListAdapter;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import app.health.AppUtils;
import app.log.StepUtils;
import app.maincard.MainCardManager;

import com.zalroria.step.newver.activity.NewVerActivity;
import com.zalroria.step.newver.fragment.MainFragment;
import com.zalroria.step.newver.mainCard.MainCardView;
import com.zalroria.step.newver.view.BarChart;

import chart.ChartBarData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The home tab and the record screens it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordsHomeTest {

    @Before
    public void freshApp() throws Exception {
        // Called before every test, so stored cards, records and targets from an earlier test do
        // not carry into the next.
        AppScreen.resetSingletons();
    }

    /** Clicks the view and builds the activity that the click started. */
    static ActivityController<? extends Activity> open(Activity from, View button) throws Exception {
        // The click is expected to start exactly one activity; if none is found in either place,
        // next stays null and next.getComponent() throws a NullPointerException.
        button.performClick();
        AppScreen.idle(300);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            // A start made through the application context, not through the activity, is recorded
            // on the application's shadow, so that is checked second.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        // The returned controller is already set up; the caller owns it and must close or destroy
        // it.
        AppScreen.idle(1000);
        return c;
    }

    /** The home card of this type. */
    static MainCardView card(MainFragment home, int type) {
        // weightChartLayout's children are rows and each row holds cards, so the search is two
        // levels deep and returns the first card, row by row, whose cardType matches.
        ViewGroup rows = home.weekChartLayout;
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View v = row.getChildAt(j);
                if (v instanceof MainCardView && ((MainCardView) v).cardType == type) {
                    return (MainCardView) v;
                }
            }
        }
        // Throws AssertionError instead of returning null, so a missing card fails the test at
        // once; hasCard catches this to answer yes or no.
        throw new AssertionError("no card " + type);
    }

    /** The latest dialog's view with this id. */
    static View inDialog(int id) {
        // Only the most recently shown dialog is searched, so a view of an older dialog that is
        // still open gives null.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Lets the main looper and the app's worker threads run until the condition holds. */
    static String text(View v) {
        // The view is cast without a check, so a view that is not a TextView throws
        // ClassCastException; the text is made a String so it can be compared to literals with
        // equals.
        return ((TextView) v).getText().toString();
    }

    /** C1: steps from the counter give the ring, the kcal goal and the step and kcal cards. */
    @Test
    public void homeTabShowsTodaysStepsKcalAndCards() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            // The first counter value is the base: 3500 - 1000 = 2500 steps.
            for (float value : new float[] {1000f, 3500f}) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {value}).build());
                AppScreen.idle(200);
            }
            MainFragment home = c.get().mainFragment;
            // until is given a condition that reads the views again on each check, so the
            // worker-thread refresh can land before the check passes.
            AppScreen.until(() -> "2500".equals(text(home.stepCountText)) && "50%".equals(text(home.percentText)));
            // 2500 steps (1.5 km, 14 * 1.5 / 60 * 240 = 84 kcal): the kcal goal row, the kcal card and its chart agree
            AppScreen.until(() -> "84".equals(text(home.sleepText)));
            float km = AppUtils.stepsToKm(2500);
            // The kcal card (type 2) shows the value first, then whatever follows it, so only the
            // start is compared.
            assertTrue(text(card(home, 2).mainValueView).startsWith("84"));
            // The distance card (type 1) is compared against stepsToKm(2500) formatted with the
            // default locale's number format, the same way the card formats it.
            assertTrue(text(card(home, 1).mainValueView).startsWith(NumberFormat.getNumberInstance().format(km)));

            // the weekly weight chart takes a weight typed in its entry popup
            enterWeight(home, "65.5");
            AppScreen.until(() -> "65.5".equals(text(home.rootView.findViewById(R.id.tv_weight_week))));
            View todayBar = home.rootView.findViewById(R.id.rect_item_7);
            // The today bar (rect_item_7) is expected at 80 dp with one weight entered, converted
            // to pixels for the xhdpi qualifier.
            assertEquals(AppUtils.dpToPx(c.get(), 80), todayBar.getLayoutParams().height);
            AppScreen.png("records-home.png");

            // the kcal card's week chart: bars in the bar colour, the axis up to today's kcal; the empty week before, up to 100
            try (ActivityController<? extends Activity> detail = open(c.get(), card(home, 2))) {
                BarChart bars = detail.get().findViewById(R.id.barChart);
                // The axis maximum equals today's 84 kcal. After paging to the empty week before,
                // it falls back to 100.
                assertEquals(84, bars.maxValue);
                for (ChartBarData bar : bars.barData) {
                    assertEquals(detail.get().getColor(R.color.chart_bar), bar.color);
                }
                AppScreen.png("records-kcal-chart.png");
                detail.get().findViewById(R.id.arrowLeft).performClick();
                AppScreen.idle(500);
                assertEquals(100, bars.maxValue);
            }
        }
    }

    /** C2: hiding the water card takes it off the home tab; showing it again puts it last; a new start keeps it. */
    @Test
    public void editCardsHideShowAndKeepOrder() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            MainFragment home = c.get().mainFragment;
            ActivityController<? extends Activity> edit = open(c.get(), home.rootView.findViewById(R.id.btn_settings));
            RecyclerView list = edit.get().findViewById(R.id.card_list);
            toggle(list, "喝水记录");
            // Card type 7 is the water card. Hiding it removes it from MainCardManager right away,
            // before the home tab reloads.
            assertFalse(MainCardManager.getInstance(c.get()).hasCardType(7));
            // hidden and shown cards have switches of different shape (both are tinted alike)
            AppScreen.png("records-edit-cards.png");
            // The two switches are drawn into bitmaps and compared pixel by pixel, because their
            // tint is the same and only their shape differs.
            assertFalse(drawn(row(list, "喝水记录").toggleButton).sameAs(drawn(row(list, "饮食记录").toggleButton)));
            // Destroying the edit screen and then pausing and resuming the main screen is what
            // makes the home tab rebuild its card rows.
            edit.pause().stop().destroy();
            c.pause().resume();
            AppScreen.until(() -> !hasCard(home, 7));

            edit = open(c.get(), home.rootView.findViewById(R.id.btn_settings));
            list = edit.get().findViewById(R.id.card_list);
            toggle(list, "喝水记录");
            edit.pause().stop().destroy();
            c.pause().resume();
            AppScreen.until(() -> hasCard(home, 7));
        }
        // a new start reads the stored order: water is now the last card
        AppScreen.resetSingletons();
        // After the reset the manager is built again from the application context, so cardTypes
        // reflects the order that was stored, not the one kept in memory.
        List<Integer> types = MainCardManager.getInstance(RuntimeEnvironment.getApplication()).cardTypes;
        assertEquals(Integer.valueOf(7), types.get(types.size() - 1));
        // Nine card types in all, with water (7) moved to the end.
        assertEquals(9, types.size());
    }

    static void toggle(RecyclerView list, String title) {
        // The row is found again on each call, so a list rebuilt after the last toggle is still
        // searched correctly.
        row(list, title).toggleButton.performClick();
        AppScreen.idle(300);
    }

    static EditMainCardListAdapter.CardViewHolder row(RecyclerView list, String title) {
        // Exact specs of 720 by 10000 px lay out the list at a fixed height large enough to bind
        // its rows as children, so getChildAt can reach a row that would sit off screen at normal
        // size.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            EditMainCardListAdapter.CardViewHolder vh = (EditMainCardListAdapter.CardViewHolder) list.getChildViewHolder(list.getChildAt(i));
            // header rows keep the title of the card row they were recycled from, hidden
            if (vh.contentLayout.getVisibility() == View.VISIBLE && title.equals(vh.titleText.getText().toString())) {
                return vh;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static Bitmap drawn(View v) {
        // The bitmap takes the view's current size, so the view must already be laid out:
        // createBitmap throws IllegalArgumentException for a zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Turns card's AssertionError into false, so until can poll for a card to appear or disappear.
     */
    static boolean hasCard(MainFragment home, int type) {
        try {
            card(home, type);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Types a weight into the home tab's weight entry popup and saves it. */
    static void enterWeight(MainFragment home, String kg) throws Exception {
        // Clicking the result text opens the weight entry popup.
        home.rootView.findViewById(R.id.tv_result).performClick();
        AppScreen.idle(500);
        List<View> screen = AppScreen.screen();
        // The popup is taken to be the last view in AppScreen.screen(), the one opened most
        // recently.
        View popup = screen.get(screen.size() - 1);
        ((EditText) popup.findViewById(2131296977)).setText(kg);
        popup.findViewById(2131296584).performClick();
        AppScreen.idle(500);
    }

    /** C3: the weight card's chart shows a typed weight by week, month and year, and pages back a month. */
    @Test
    public void weightCardChartByPeriodAndPaging() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            // Enters a weight before opening the weight card (type 6), so the chart has a point to
            // show.
            enterWeight(c.get().mainFragment, "65.5");
            try (ActivityController<? extends Activity> chart = open(c.get(), card(c.get().mainFragment, 6))) {
                assertTrue(AppScreen.text().contains("65.5kg"));
                Calendar now = Calendar.getInstance();
                SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                TabLayout tabs = chart.get().findViewById(R.id.tabLayout);
                // Tab 1 shows a month: the range text starts with the first day of the current
                // month, in the yyyy.MM.dd pattern, followed by a dash.
                tabs.getTabAt(1).select();
                AppScreen.idle(500);
                Calendar first = (Calendar) now.clone();
                first.set(Calendar.DAY_OF_MONTH, 1);
                String text = AppScreen.text();
                assertTrue(text.contains(day.format(first.getTime()) + "-") && text.contains("65.5kg"));
                AppScreen.png("records-chart.png");
                chart.get().findViewById(R.id.arrowLeft).performClick();
                AppScreen.idle(500);
                // After paging back, the range runs from the first to the last day of the month
                // before; a 30-day month ends on day 30. That month has no weight, so 65.5kg must
                // be gone.
                first.add(Calendar.MONTH, -1);
                Calendar last = (Calendar) first.clone();
                last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
                text = AppScreen.text();
                assertTrue(text.contains(day.format(first.getTime()) + "-" + day.format(last.getTime())) && !text.contains("65.5kg"));
                tabs.getTabAt(2).select();
                AppScreen.idle(500);
                String year = String.valueOf(now.get(Calendar.YEAR));
                text = AppScreen.text();
                // Tab 2 shows the whole current year, from .01.01 to .12.31, which again includes
                // today's weight.
                assertTrue(text.contains(year + ".01.01-" + year + ".12.31") && text.contains("65.5kg"));
            }
        }
    }

    /** C4: the records hub adds a drink through its quick-add sheet; it and, back home, the water card show it. */
    @Test
    public void recordsHubQuickAddsWater() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            MainFragment home = c.get().mainFragment;
            // The training actions card opens the records hub, whose quick-add sheet is opened by
            // the next click.
            ActivityController<? extends Activity> hub = open(c.get(), home.rootView.findViewById(R.id.card_training_actions));
            hub.get().findViewById(2131296613).performClick();
            AppScreen.idle(500);
            inDialog(2131296513).performClick();
            // After the sheet's confirm button is pressed, 150 is the amount the hub shows.
            AppScreen.until(() -> "150".equals(text(hub.get().findViewById(2131298150))));
            AppScreen.idle(500);
            AppScreen.png("records-hub.png");
            hub.pause().stop().destroy();
            // The hub is destroyed and the main screen paused and resumed, so the water card (type
            // 7) reloads and shows the same 150.
            c.pause().resume();
            AppScreen.until(() -> "150".equals(text(card(home, 7).mainValueView)));
        }
    }

    /** D1: the water card's screen takes the first-visit profile, adds a cup, changes the target, lists, deletes; statistics show the day. */
    @Test
    public void waterAddTargetDeleteAndStatistics() throws Exception {
        // a placed home-screen widget follows the water added and deleted
        android.appwidget.AppWidgetManager widgets = android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // One widget of the step widget provider is placed, and its id is kept so the widget's
        // view can be read after each change.
        int widget = shadowOf(widgets).createWidgets(com.zalroria.step.widget.StepWidgetProvider.class, R.layout.layout_step_widget, 1)[0];
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen();
             ActivityController<? extends Activity> w = open(c.get(), card(c.get().mainFragment, 7))) {
            WaterRecordActivity water = (WaterRecordActivity) w.get();
            // the first visit proposes a target from weight and sex
            AlertDialog profile = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
            ((EditText) profile.findViewById(R.id.water_profile_weight)).setText("70");
            profile.findViewById(R.id.water_profile_female).performClick();
            profile.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The proposed target must contain StepUtils.estimateSteps(70f, 1) for the 70 entered
            // and the female choice.
            AppScreen.until(() -> text(water.targetText).contains(String.valueOf(StepUtils.estimateSteps(70f, 1))));

            water.findViewById(R.id.water_add).performClick();
            AppScreen.idle(500);
            inDialog(2131296513).performClick();
            AppScreen.until(() -> "150".equals(text(water.todayAmountText)) && water.recordAdapter.getItemCount() == 1);
            // The placed widget's water text follows the added cup and shows 150ml.
            assertEquals("150ml", text(shadowOf(widgets).getViewFor(widget).findViewById(R.id.tv_water)));

            water.findViewById(R.id.water_target_edit).performClick();
            AppScreen.idle(500);
            inDialog(2131297401).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The dialog's choice followed by its positive button sets the target to 2500.
            AppScreen.until(() -> text(water.targetText).contains("2500"));
            // Progress is the whole percent of the target: 150 / 2500 = 6%.
            AppScreen.until(() -> Integer.valueOf(6).equals(water.progress.getValue()));
            AppScreen.png("records-water.png");

            try (ActivityController<? extends Activity> stats = open(water, water.findViewById(R.id.water_stats))) {
                assertTrue(AppScreen.text().contains("150"));
                AppScreen.png("records-water-stats.png");
                // last year's view: three June days of 1000 ml, each under the 2500 target, reach no day
                Calendar june = Calendar.getInstance();
                // Noon on June 10 of last year; the loop adds a day after each insert, so cups
                // land on the 10th, 11th and 12th.
                june.set(june.get(Calendar.YEAR) - 1, Calendar.JUNE, 10, 12, 0);
                for (int day = 0; day < 3; day++, june.add(Calendar.DAY_OF_MONTH, 1)) {
                    com.zalroria.step.database.WaterRecordModel cup = new com.zalroria.step.database.WaterRecordModel();
                    cup.time = june.getTimeInMillis();
                    cup.amount = 1000;
                    // Rows are written straight into the water_record table, bypassing the water
                    // screen, so the statistics screen must read them from storage.
                    StepApplication.getInstance().getStatsHelper().getDatabase().insert("water_record", null, cup.toContentValues());
                }
                stats.get().findViewById(R.id.wsmButtonYear).performClick();
                // The year view, then paging back once, shows last year: 3 days of 1000 ml, each
                // under 2500, so 0 days reached and a daily average of 1000.
                stats.get().findViewById(R.id.wsmPrevWeek).performClick();
                assertEquals("0", text(stats.get().findViewById(R.id.wsmReachedDaysValue)));
                assertEquals("1000", text(stats.get().findViewById(R.id.wsmAverageDailyValue)));
            }

            // measure(0, 0) passes UNSPECIFIED specs; the fixed layout then binds rows, so the
            // first record's view exists for the long click.
            water.recordList.measure(0, 0);
            water.recordList.layout(0, 0, 720, 1000);
            water.recordList.getChildAt(0).performLongClick();
            AppScreen.idle(300);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // After the deletion is confirmed, both the day's total and the list are empty again,
            // and the widget reads 0ml.
            AppScreen.until(() -> "0".equals(text(water.todayAmountText)) && water.recordAdapter.getItemCount() == 0);
            assertEquals("0ml", text(shadowOf(widgets).getViewFor(widget).findViewById(R.id.tv_water)));
        }
    }

    /** D2: the food card's screen adds a breakfast, sets a daily target; the statistics count it. */
    @Test
    public void dietAddMealTargetAndStatistics() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen();
             ActivityController<? extends Activity> d = openDietAddSheet(c.get())) {
            Activity diet = d.get();
            ((EditText) inDialog(2131297019)).setText("米饭");
            inDialog(2131296513).performClick();
            // The meal entered through the add sheet counts 116 kcal on the diet screen.
            AppScreen.until(() -> "116".equals(text(diet.findViewById(R.id.diet_eaten))));
            assertEquals(1, ((RecyclerView) diet.findViewById(R.id.diet_record_list)).getAdapter().getItemCount());

            diet.findViewById(R.id.diet_target_edit).performClick();
            AppScreen.idle(500);
            inDialog(R.id.btn_target_paseo_2).performClick();
            ((EditText) inDialog(R.id.edt_target_weight)).setText("1800");
            inDialog(R.id.btn_diet_target_save).performClick();
            // Remaining is the target minus what was eaten: 1800 - 116 = 1684.
            AppScreen.until(() -> text(diet.findViewById(R.id.diet_remaining)).contains("1684"));
            AppScreen.png("records-diet.png");

            try (ActivityController<? extends Activity> stats = open(diet, diet.findViewById(R.id.diet_stats))) {
                assertTrue(AppScreen.text().contains("116"));
                AppScreen.png("records-diet-stats.png");
            }
        }
    }

    /** Home -> food card -> the breakfast add sheet: the diet screen, with the sheet open. */
    static ActivityController<? extends Activity> openDietAddSheet(NewVerActivity main) throws Exception {
        ActivityController<? extends Activity> d = open(main, card(main.mainFragment, 8));
        // The breakfast button opens the add sheet as a dialog on the diet screen, which is why
        // the tests read it with inDialog.
        d.get().findViewById(R.id.diet_add_breakfast).performClick();
        AppScreen.idle(500);
        return d;
    }

    /** D3: the add sheet's 选择食物 opens the food picker; the tapped fruit gives the meal its name and kcal per 100 g. */
    @Test
    public void foodPickerReturnsTheTappedFood() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen();
             ActivityController<? extends Activity> d = openDietAddSheet(c.get())) {
            ActivityController<? extends Activity> p = open(d.get(), inDialog(R.id.diet_pick_food));
            FoodSelectionActivity picker = (FoodSelectionActivity) p.get();
            // Every category chip is checked and each one labelled 水果 is clicked, not only the
            // first.
            for (TextView chip : picker.categoryViews) {
                if ("水果".equals(chip.getText().toString())) {
                    chip.performClick();
                }
            }
            AppScreen.idle(300);
            AppScreen.png("records-food.png");
            assertTrue(AppScreen.text().contains("水果"));
            picker.resultList.measure(0, 0);
            picker.resultList.layout(0, 0, 720, 1000);
            View row = picker.resultList.getChildAt(0);
            row.performClick();
            // Tapping a result row finishes the picker at once, with its result already set.
            assertTrue(picker.isFinishing());
            Intent result = shadowOf(picker).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals("水果", result.getStringExtra("food_category"));
            // The picker is destroyed before its result is handed to the diet screen through
            // receiveResult, in the order the platform would deliver it.
            p.pause().stop().destroy();
            shadowOf(d.get()).receiveResult(picker.getIntent(), Activity.RESULT_OK, result);
            AppScreen.idle(300);
            // 100 g of the food: its name and kcal per 100 g go into the sheet, and saved into the day
            String kcal = String.valueOf(result.getIntExtra("food_calories", 0));
            assertEquals(result.getStringExtra("food_name"), text(inDialog(2131297019)));
            assertEquals(kcal, text(inDialog(2131296638)));
            inDialog(2131296513).performClick();
            // Saving adds the food's per-100 g kcal to the day, so the eaten total equals that
            // value.
            AppScreen.until(() -> kcal.equals(text(d.get().findViewById(R.id.diet_eaten))));
        }
    }

    /**
     * D4: the food picker's 拍照 opens the food photo screen, which asks for the camera; refusing
     * closes it with a message; its close button closes it. Robolectric has no camera for CameraX
     * to bind, so the preview, torch and capture are not run here.
     */
    @Test
    public void foodPhotoScreenAsksForTheCamera() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen();
             ActivityController<? extends Activity> d = openDietAddSheet(c.get());
             ActivityController<? extends Activity> p = open(d.get(), inDialog(R.id.diet_pick_food))) {
            // The first photo screen is opened only to refuse the camera; a second one is opened
            // afterwards for the close button.
            try (ActivityController<? extends Activity> f = open(p.get(), p.get().findViewById(R.id.food_photo))) {
                FoodRecognitionActivity screen = (FoodRecognitionActivity) f.get();
                AppScreen.png("records-food-photo.png");
                assertTrue(AppScreen.text().contains("拍照识别食物"));
                String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
                assertEquals(Manifest.permission.CAMERA, asked[0]);
                // -1 is PackageManager.PERMISSION_DENIED; the refusal must finish the screen and
                // show a toast.
                screen.onRequestPermissionsResult(10, asked, new int[] {-1});
                assertTrue(screen.isFinishing());
                assertEquals(screen.getString(2131823623), ShadowToast.getTextOfLatestToast());
            }
            try (ActivityController<? extends Activity> f = open(p.get(), p.get().findViewById(R.id.food_photo))) {
                // flash_button is the view the D4 comment calls the close button; clicking it
                // finishes the screen.
                f.get().findViewById(R.id.flash_button).performClick();
                assertTrue(f.get().isFinishing());
            }
        }
    }
}
