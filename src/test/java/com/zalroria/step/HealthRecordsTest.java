/*
 * Exercises the health-record screens end to end. Each test opens the main screen and taps a home
 * card, button or dashboard entry. It then follows the started intent with AppScreen.next, and
 * fills in any popups by finding their views on the topmost window. Results are checked in the
 * visible text, in activity fields or through the app's database helpers. Small static helpers
 * search a view tree depth first for a home card by type, a form field by hint or a ListView, and
 * drag a ruler by whole ticks. Work on the app's worker threads is awaited by alternating real
 * sleeps with looper time.
 */
package com.zalroria.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.activities.ProfessionalWeightRecordActivity;
import com.zalroria.step.activities.VitalSignsActivity;
import com.zalroria.step.newver.activity.MainCardDataShowActivity;
import com.zalroria.step.newver.activity.MoodRecordActivity;
import com.zalroria.step.newver.activity.NewVerActivity;
import com.zalroria.step.newver.activity.SleepRecordActivity;
import com.zalroria.step.newver.activity.WeightCalendarActivity;
import com.zalroria.step.newver.adapter.WeightCalendarAdapter;
import com.zalroria.step.newver.activity.WeightRecordActivity;
import com.zalroria.step.newver.mainCard.MainCardView;
import com.zalroria.step.view.Rulerview;
import com.zalroria.step.view.WheelPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/** The record screens: mood, sleep, weight, body measurements, vital signs and the health dashboards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HealthRecordsTest {

    @Before
    public void freshApp() throws Exception {
        AppScreen.resetSingletons();
        // the app's popups animate their root view; Robolectric's stand-in animation runner
        // cannot step a view whose parent is the window root, the real one can
        ShadowView.setUseRealViewAnimations(true);
    }

    /** The home tab's card of the given type (7 water, 8 food, 9 mood, 10 sleep). */
    static MainCardView card(View root, int type) {
        // The search is depth-first and pre-order: the root itself is tested before its children,
        // and the first match in child order wins.
        if (root instanceof MainCardView && ((MainCardView) root).cardType == type) {
            return (MainCardView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                MainCardView found = card(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // null means no view anywhere under root is a MainCardView with that cardType.
        return null;
    }

    /** Opens the main screen and taps the home card of the given type. */
    static ActivityController<? extends Activity> fromHomeCard(int type) throws Exception {
        // The main screen's controller is closed when this method returns, but the activity it
        // started lives on in the returned controller, which the caller must close.
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            // Searching from the decor view finds cards anywhere in the window, including inside
            // the tab content.
            MainCardView card = card(main.get().getWindow().getDecorView(), type);
            assertNotNull("no home card " + type, card);
            card.performClick();
            // next() reads the intent the card click recorded, builds that activity and runs the
            // looper for 500 ms.
            return AppScreen.next(main.get(), 500);
        }
    }

    @Test
    public void moodTappedInTheDiaryShowsInListAndStatistics() throws Exception {
        // Type 9 is the mood card.
        try (ActivityController<? extends Activity> opened = fromHomeCard(9)) {
            MoodRecordActivity c = (MoodRecordActivity) opened.get();
            // the lowest face of the scale: "very bad" is mood 1
            c.findViewById(R.id.mood_button_very_bad).performClick();
            // 300 ms of looper time lets the click save the record, show its toast and refresh the
            // list before they are checked.
            AppScreen.idle(300);
            // ShadowToast gives only the latest toast's text, so it must be read before anything
            // else shows a toast.
            assertEquals(c.getString(R.string.mood_record_added_toast), ShadowToast.getTextOfLatestToast());
            assertEquals("\ud83d\ude2d " + c.getString(R.string.mood_very_bad), row(c.recordList));
            // tapping the row edits it: "good" (4) on the dialog's scale, with a note
            c.recordList.getChildAt(0).performClick();
            // The edit dialog opens in its own window, so its views are looked up through top()
            // rather than through the activity.
            AppScreen.idle(300);
            top(R.id.mood_scale_good).performClick();
            ((EditText) top(2131297329)).setText("walk");
            top(2131296531).performClick();
            AppScreen.idle(300);
            // The first row now shows the edited mood, and the statistics below count one record,
            // so editing replaced the record rather than adding one.
            assertEquals("\ud83d\ude42 " + c.getString(R.string.mood_good), row(c.recordList));

            // moreButton starts the statistics screen, which next() builds from the recorded
            // intent.
            c.moreButton.performClick();
            try (ActivityController<? extends Activity> stats = AppScreen.next(c, 500)) {
                // text() puts each visible text on its own line, which the newlines inside the
                // expected strings below depend on.
                String s = AppScreen.text();
                AppScreen.png("mood-statistics.png");
                // average 4.0, one good day, one record
                assertTrue(s, s.contains("4.0"));
                assertTrue(s, s.contains("1\u5929\n\u597d\u5fc3\u60c5"));
                assertTrue(s, s.contains("1\u5929\n\u8bb0\u5f55\u6b21\u6570"));
            }
        }
    }

    /** The emoji and mood of the first row of a mood list. */
    static String row(RecyclerView list) {
        // Running the looper first lets the RecyclerView lay out its rows after the adapter
        // changed.
        AppScreen.idle(100);
        // getChildAt(0) is the first attached row, which is adapter position 0 only while the list
        // is scrolled to its top.
        View first = list.getChildAt(0);
        assertNotNull("empty list", first);
        // Two TextViews of the row, found by raw ids, are joined with one space, the form the
        // expected strings in the tests use.
        return ((TextView) first.findViewById(2131297271)).getText() + " " + ((TextView) first.findViewById(2131297278)).getText();
    }

    /** A view of the topmost window (a dialog or popup over the activity). */
    static <T extends View> T top(int id) throws Exception {
        // screen() lists windows bottom first, so the last one is drawn on top, such as a dialog
        // opened over the activity.
        java.util.List<View> ws = AppScreen.screen();
        // findViewById searches only that window's tree, so a view in the activity underneath is
        // not found here.
        T v = ws.get(ws.size() - 1).findViewById(id);
        assertNotNull("no view " + id + " on the top window", v);
        return v;
    }

    @Test
    public void sleepEnteredWithThePickerReachesTheStatistics() throws Exception {
        // Type 10 is the sleep card.
        try (ActivityController<? extends Activity> opened = fromHomeCard(10)) {
            SleepRecordActivity c = (SleepRecordActivity) opened.get();
            // bedtime 23:00 (wake stays 07:00), best quality, save
            c.findViewById(R.id.bedtime_row).performClick();
            AppScreen.idle(300);
            WheelPicker<?> hours = top(2131297066);
            // Position 23 on the hour wheel and 0 on the minute wheel give the 23:00 bedtime that
            // the statistics check later.
            hours.setCurrentPosition(23);
            WheelPicker<?> minutes = top(2131297243);
            minutes.setCurrentPosition(0);
            top(2131296431).performClick();
            AppScreen.idle(300);
            // From 23:00 to the unchanged 07:00 wake time is 1 hour before midnight plus 7 after
            // it, 8 hours in all, with no minutes.
            assertEquals("8\u5c0f\u65f60\u5206\u949f", c.durationText.getText().toString());
            c.findViewById(R.id.quality_5).performClick();
            c.findViewById(R.id.save_button).performClick();
            AppScreen.idle(500);
            String saved = AppScreen.text();
            AppScreen.png("sleep-saved.png");
            assertTrue(saved, saved.contains(c.getString(2131821263)));

            // record_button starts the statistics screen for the saved nights.
            c.findViewById(R.id.record_button).performClick();
            try (ActivityController<? extends Activity> stats = AppScreen.next(c, 500)) {
                String s = AppScreen.text();
                AppScreen.png("sleep-statistics.png");
                // average duration, quality 5, one night of 7+ hours, average bed and wake times
                assertTrue(s, s.contains("8\u5c0f\u65f60\u5206\u949f\n"));
                assertTrue(s, s.contains("5.0"));
                // The trailing newline makes the time match the end of a text line, so the same
                // digits inside longer text don't satisfy the check.
                assertTrue(s, s.contains("23:00\n"));
                assertTrue(s, s.contains("07:00\n"));
            }
        }
    }

    /** Drags a ruler slowly (no fling) so that it moves by the given number of ticks up. */
    static void drag(Rulerview ruler, int ticks) {
        // All three events share the down time t, with the move and the up 1 s and 2 s after it,
        // so the pointer moves too slowly for the ruler to fling.
        long t = SystemClock.uptimeMillis();
        float x = ruler.getWidth() / 2f;
        float y = ruler.getHeight() / 2f;
        // Moving left by ticks times tickSpacing pixels raises the value. For example, 20 ticks at
        // a 10 px spacing end 200 px left of the centre.
        float to = x - ticks * ruler.tickSpacing;
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, to, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, to, y, 0));
        // The looper time lets the ruler settle on its new value before the caller taps the
        // confirm control.
        AppScreen.idle(300);
    }

    @Test
    public void quickWeightEntryThenEditAndDeleteInTheWeightList() throws Exception {
        // Declared here so that the record list can outlive the try blocks of the main screen and
        // the chart; the try further down closes it.
        ActivityController<? extends Activity> list;
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            // home tab, weight card without records: "record weight" opens the entry popup
            main.get().findViewById(R.id.tv_result).performClick();
            AppScreen.idle(300);
            EditText weight = top(2131296977);
            weight.setText("68.5");
            top(2131296584).performClick();
            AppScreen.idle(500);
            TextView week = main.get().findViewById(R.id.tv_weight_week);
            // The week value on the home tab must show the popup's entry straight after the save.
            assertEquals("68.5", week.getText().toString());
            // the weight card's chart, then its record list
            card(main.get().getWindow().getDecorView(), 6).performClick();
            try (ActivityController<? extends Activity> chart = AppScreen.next(main.get(), 500)) {
                ((MainCardDataShowActivity) chart.get()).messageView.performClick();
                // This controller is not closed here but handed to the try below, after the main
                // screen's and the chart's controllers are closed.
                list = AppScreen.next(chart.get(), 300);
            }
        }
        try (ActivityController<? extends Activity> opened = list) {
            WeightRecordActivity c = (WeightRecordActivity) opened.get();
            String text = AppScreen.text();
            // The entry made in the home popup is listed with kg appended.
            assertTrue(text, text.contains("68.5kg"));
            // edit: the ruler starts at 55.0; 20 ticks up make 57.0
            c.recordList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_edit).performClick();
            AppScreen.idle(300);
            // 20 ticks taking 55.0 to 57.0 means each tick is worth 0.1; the other drags use the
            // same step.
            drag(top(2131297535), 20);
            top(2131296431).performClick();
            AppScreen.idle(300);
            text = AppScreen.text();
            AppScreen.png("weight-edited.png");
            assertTrue(text, text.contains("57.0kg"));
            // After the edit, 57.0 is the only record, so it also shows as the minimum.
            assertEquals("57.0", c.minValueText.getText().toString());
            // the weight calendar lists today's record
            c.findViewById(R.id.weight_calendar).performClick();
            try (ActivityController<? extends Activity> calendar = AppScreen.next(c, 300)) {
                text = AppScreen.text();
                assertTrue(text, text.contains("57.0kg"));
                // a weight added on another day of the month marks that day at once
                WeightCalendarActivity cal = (WeightCalendarActivity) calendar.get();
                // calendarCells is read once and kept, so the checks below see the adapter's
                // updates only if they change these same objects.
                java.util.List<WeightCalendarAdapter.WeightDay> cells = cal.calendarCells;
                int other = 0;
                // Picks the first cell that lies inside the month and is not today, the only day
                // with a record so far. This needs such a cell to exist in the grid.
                while (!cells.get(other).inMonth || cells.get(other).today) {
                    other++;
                }
                // The day is selected through its item view before the add control is tapped, so
                // the new weight goes on that day.
                cal.calendarView.findViewHolderForAdapterPosition(other).itemView.performClick();
                cal.findViewById(2131296388).performClick();
                AppScreen.idle(300);
                top(2131296431).performClick();
                AppScreen.idle(300);
                // hasRecord is read from the list object captured earlier, so this passes only if
                // the activity updated that cell in place.
                assertTrue(cells.get(other).hasRecord);
            }
            // delete both with confirmation
            for (int left = 1; left >= 0; left--) {
                // Position 0 every time, since each deletion moves the next record up.
                c.recordList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_delete).performClick();
                AppScreen.idle(300);
                top(2131297339).performClick();
                AppScreen.idle(300);
                assertEquals(left, StepApplication.getInstance().getStatsHelper().getBodyRecords(2).size());
            }
            // Once no records are left, the list's empty view is shown.
            assertEquals(View.VISIBLE, c.emptyView.getVisibility());
        }
    }

    @Test
    public void bodyMeasurementsReachTheBodySummary() throws Exception {
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            // card_result_theory on the main screen starts the body-record screen.
            main.get().findViewById(R.id.card_result_theory).performClick();
            try (ActivityController<? extends Activity> opened = AppScreen.next(main.get(), 500)) {
                BodyRecordActivity c = (BodyRecordActivity) opened.get();
                // overview: height has no record yet; "record now" opens the ruler at 165.0 cm
                c.pages.get(0).recyclerView.findViewHolderForAdapterPosition(0).itemView
                        .findViewById(R.id.button_now).performClick();
                AppScreen.idle(300);
                // 10 ticks of 0.1 take 165.0 to 166.0.
                drag(top(2131297535), 10);
                top(2131296431).performClick();
                AppScreen.idle(300);
                String text = AppScreen.text();
                assertTrue(text, text.contains("166.0cm"));
                // weight tab: the add button opens the ruler at 55.0 kg
                c.viewPager.setCurrentItem(1);
                AppScreen.idle(500);
                // pages holds one entry per pager page; index 1 is the page the pager was just
                // moved to.
                c.pages.get(1).addButton.performClick();
                AppScreen.idle(300);
                // 50 ticks from 55.0 give 60.0, which with the 166.0 cm height feeds the summary
                // below.
                drag(top(2131297535), 50);
                top(2131296431).performClick();
                AppScreen.idle(300);
                text = AppScreen.text();
                AppScreen.png("body-weight-tab.png");
                assertTrue(text, text.contains("60.0kg"));
            }
            // row_weight_title starts the body summary, which must reflect the height and weight
            // saved on the body-record screen.
            main.get().findViewById(R.id.row_weight_title).performClick();
            try (ActivityController<? extends Activity> opened = AppScreen.next(main.get(), 500)) {
                BodyRecordInfoActivity c = (BodyRecordInfoActivity) opened.get();
                AppScreen.png("body-summary.png");
                // 60 kg at 1.66 m: BMI 21.8; body fat 1.2 * 21.77 + 0.23 * 30 - 10.8 - 5.4 = 16.8 %
                assertEquals("60.0", ((TextView) c.findViewById(R.id.tv_main_value)).getText().toString());
                assertEquals("21.8", ((TextView) c.findViewById(R.id.tv_bmi_value)).getText().toString());
                assertEquals("16.8%", ((TextView) c.findViewById(R.id.tv_fat_value)).getText().toString());
            }
        }
    }

    @Test
    public void cancelledDeleteKeepsTheBodyRecordListInStep() throws Exception {
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            main.get().findViewById(R.id.card_result_theory).performClick();
            try (ActivityController<? extends Activity> opened = AppScreen.next(main.get(), 500)) {
                BodyRecordActivity c = (BodyRecordActivity) opened.get();
                c.viewPager.setCurrentItem(1);
                AppScreen.idle(500);
                // 10 ticks from 55.0 give 56.0, then 20 ticks give 57.0, so two weight records are
                // saved.
                for (int ticks : new int[] {10, 20}) {
                    c.pages.get(1).addButton.performClick();
                    AppScreen.idle(300);
                    drag(top(2131297535), ticks);
                    top(2131296431).performClick();
                    AppScreen.idle(300);
                }
                // newest first: 57.0, 56.0; delete the first, then think better of it
                RecyclerView list = c.pages.get(1).recyclerView;
                list.getChildAt(0).findViewById(R.id.button_delete).performClick();
                AppScreen.idle(300);
                top(2131296842).performClick();
                AppScreen.idle(300);
                // the second row still edits the second record: 56.0 becomes 56.5
                list.getChildAt(1).findViewById(R.id.button_edit).performClick();
                AppScreen.idle(300);
                // 15 ticks giving 56.5 means the edit ruler opens at 55.0 again, not at the row's
                // 56.0.
                drag(top(2131297535), 15);
                top(2131296431).performClick();
                AppScreen.idle(300);
                java.util.List<com.zalroria.step.database.BodyRecordModel> rows =
                        StepApplication.getInstance().getStatsHelper().getBodyRecords(2);
                // Both records survive the cancelled delete, listed newest first, and only the
                // second one changed.
                assertEquals(2, rows.size());
                assertEquals("57.0", rows.get(0).value);
                assertEquals("56.5", rows.get(1).value);
            }
        }
    }

    /** Lets the screen's own worker threads and the main looper run until the text shows up. */
    static String waitForText(String part) throws Exception {
        // Unlike AppScreen.until, this never asserts: after about 100 rounds it returns the last
        // text and leaves the check to the caller.
        String text = AppScreen.text();
        for (int i = 0; i < 100 && !text.contains(part); i++) {
            Thread.sleep(50);
            AppScreen.idle(100);
            text = AppScreen.text();
        }
        return text;
    }

    @Test
    public void bloodPressureFromTheHealthDashboardIsCheckedSavedAndShown() throws Exception {
        ActivityController<? extends Activity> dashboard;
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            main.get().findViewById(R.id.btn_health_dashboard).performClick();
            dashboard = AppScreen.next(main.get(), 500);
        }
        // The dashboard was built inside the main screen's try but is closed here, after the main
        // screen's controller has been closed.
        try (ActivityController<? extends Activity> d = dashboard) {
            // Waits until "--" appears in the text, which gives the dashboard's worker threads
            // time to fill the screen before the card is tapped.
            String text = waitForText("--");
            d.get().findViewById(R.id.bloodPressureCard).performClick();
            try (ActivityController<? extends Activity> v = AppScreen.next(d.get(), 500)) {
                VitalSignsActivity vital = (VitalSignsActivity) v.get();
                assertEquals(VitalSignsActivity.TYPE_BLOOD_PRESSURE, vital.vitalSignType);
                // out of range: systolic above 300 is refused
                vital.systolicValueEditText.setText("310");
                vital.diastolicValueEditText.setText("85");
                vital.saveButton.performClick();
                AppScreen.idle(300);
                // A set error on the field shows that the value was refused, and the screen stays
                // open.
                assertNotNull(vital.systolicValueEditText.getError());
                assertTrue(!vital.isFinishing());
                vital.systolicValueEditText.setText("145");
                vital.saveButton.performClick();
                // Saving finishes off the main thread, so the loop alternates real sleeps with
                // looper time for at most 100 rounds until the activity finishes.
                for (int i = 0; i < 100 && !vital.isFinishing(); i++) {
                    Thread.sleep(50);
                    AppScreen.idle(100);
                }
                assertTrue(vital.isFinishing());
                assertEquals(vital.getString(R.string.toast_save_success), ShadowToast.getTextOfLatestToast());
            }
            // back on the dashboard
            d.pause().resume();
            text = waitForText("145/85");
            AppScreen.png("health-dashboard.png");
            // a systolic of 140 or more is hypertension past stage 1, whatever the diastolic
            assertTrue(text, text.contains("145/85") && text.contains(d.get().getString(R.string.label_high_blood_pressure))
                    && !text.contains(d.get().getString(R.string.bp_status_high_stage1)));
        }
    }

    /** The form field that shows this label. */
    static EditText field(View root, int label) {
        // The first EditText, in depth-first order, whose hint equals the label's string is
        // returned; null means no field in the tree has that hint.
        if (root instanceof EditText && root.getContext().getString(label).equals(String.valueOf(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = field(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bodyCompositionFromTheHealthDashboardIsSavedByItsLabelsAndReported() throws Exception {
        ActivityController<? extends Activity> dashboard;
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            main.get().findViewById(R.id.btn_health_dashboard).performClick();
            dashboard = AppScreen.next(main.get(), 500);
        }
        try (ActivityController<? extends Activity> d = dashboard) {
            d.get().findViewById(R.id.bodyCompositionButton).performClick();
            try (ActivityController<? extends Activity> f = AppScreen.next(d.get(), 500)) {
                ProfessionalWeightRecordActivity form = (ProfessionalWeightRecordActivity) f.get();
                View root = form.getWindow().getDecorView();
                // each value typed into the field of its label lands in that column and feeds that hint
                form.weightInput.setText("70.5");
                field(root, R.string.l2_pw_body_fat).setText("22.5");
                field(root, R.string.l2_pw_muscle).setText("30.5");
                field(root, R.string.l2_pw_water).setText("55.5");
                field(root, R.string.l2_pw_bmr).setText("1800");
                AppScreen.idle(300);
                AppScreen.png("body-composition.png");
                // Only the start of each label is compared, so any further text the label adds
                // after the typed values is ignored.
                assertTrue(form.bodyFatLabel.getText().toString().startsWith(form.getString(2131823470)));
                assertTrue(form.metabolicLabel.getText().toString().startsWith(form.getString(2131823482)));
                // 保存 stands on the action bar, not in the overflow menu
                java.util.ArrayList<View> save = new java.util.ArrayList<>();
                // The search runs from the decor view, which includes the action bar, so the save
                // item must be shown there to be found and clicked.
                root.findViewsWithText(save, form.getString(R.string.save), View.FIND_VIEWS_WITH_TEXT);
                save.get(0).performClick();
                for (int i = 0; i < 100 && !form.isFinishing(); i++) {
                    Thread.sleep(50);
                    AppScreen.idle(100);
                }
                assertTrue(form.isFinishing());
                // The row is read straight from the form's database helper, which checks the
                // stored columns rather than what the screen shows.
                try (android.database.Cursor row = form.recordStore.dbHelper.getReadableDatabase().rawQuery(
                        "SELECT body_fat_percentage, muscle_mass, body_water, basal_metabolism FROM professional_weight_records", null)) {
                    assertTrue(row.moveToFirst());
                    // The three percentages are read as doubles and print as 22.5, 30.5 and 55.5,
                    // while the metabolism is read with getInt, so 1800 shows without a decimal
                    // point.
                    assertEquals("22.5 30.5 55.5 1800", row.getDouble(0) + " " + row.getDouble(1) + " " + row.getDouble(2) + " " + row.getInt(3));
                }
            }
            // the report shows the saved weight
            d.get().findViewById(R.id.healthReportButton).performClick();
            try (ActivityController<? extends Activity> r = AppScreen.next(d.get(), 500)) {
                TextView weight = r.get().findViewById(R.id.weight_card).findViewById(R.id.current_value);
                // until() asserts at the end, so the test fails if the report's weight card never
                // begins with 70.5 within about 15 s.
                AppScreen.until(() -> weight.getText().toString().startsWith("70.5"));
            }
        }
    }

    /** The list of a dialog's window. */
    static android.widget.ListView list(View root) {
        // Returns the first ListView in depth-first order, or null when the tree has none.
        if (root instanceof android.widget.ListView) {
            return (android.widget.ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.widget.ListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fills one field, taps save and lets the save thread finish; false when the screen stays open. */
    static boolean save(VitalSignsActivity vital, EditText field, String value) throws Exception {
        field.setText(value);
        vital.saveButton.performClick();
        // With only 40 rounds, this waits about 2 s of real time; false means the screen stayed
        // open, as it does when a value is refused.
        for (int i = 0; i < 40 && !vital.isFinishing(); i++) {
            Thread.sleep(50);
            AppScreen.idle(100);
        }
        return vital.isFinishing();
    }

    @Test
    public void heartRateAndGlucoseAreCheckedSavedAndShown() throws Exception {
        ActivityController<? extends Activity> dashboard;
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            main.get().findViewById(R.id.btn_health_dashboard).performClick();
            dashboard = AppScreen.next(main.get(), 500);
        }
        try (ActivityController<? extends Activity> d = dashboard) {
            waitForText("--");
            d.get().findViewById(R.id.heartRateCard).performClick();
            try (ActivityController<? extends Activity> v = AppScreen.next(d.get(), 500)) {
                VitalSignsActivity vital = (VitalSignsActivity) v.get();
                assertEquals(VitalSignsActivity.TYPE_HEART_RATE, vital.vitalSignType);
                // 30..250 bpm
                assertTrue(!save(vital, vital.avgHeartRateEditText, "25"));
                assertNotNull(vital.avgHeartRateEditText.getError());
                assertTrue(save(vital, vital.avgHeartRateEditText, "72"));
            }
            d.pause().resume();
            // 72 appearing anywhere in the dashboard's text is taken as the new heart-rate reading
            // being shown.
            waitForText("72");
            // the add button offers blood pressure, heart rate, glucose and a run: glucose
            d.get().findViewById(R.id.addButton).performClick();
            AppScreen.idle(300);
            // The add button's choices appear in a dialog window, the last one on screen, so the
            // ListView is searched for only in that window.
            android.widget.ListView items = list(AppScreen.screen().get(AppScreen.screen().size() - 1));
            AppScreen.idle(100);
            // Index 2 selects glucose in the order of the choices. getChildAt(2) needs that row to
            // be laid out already, which the idle just before it allows.
            items.performItemClick(items.getChildAt(2), 2, items.getItemIdAtPosition(2));
            AppScreen.idle(300);
            try (ActivityController<? extends Activity> v = AppScreen.next(d.get(), 500)) {
                VitalSignsActivity vital = (VitalSignsActivity) v.get();
                assertEquals(VitalSignsActivity.TYPE_BLOOD_GLUCOSE, vital.vitalSignType);
                // 0..50 mmol/L
                assertTrue(!save(vital, vital.bloodGlucoseValueEditText, "55"));
                assertNotNull(vital.bloodGlucoseValueEditText.getError());
                assertTrue(save(vital, vital.bloodGlucoseValueEditText, "5.6"));
            }
            d.pause().resume();
            // the glucose card is below the fold: its value is read from the card itself
            TextView glucose = d.get().findViewById(R.id.glucoseCard).findViewById(R.id.glucoseValueText);
            // The card's own TextView is polled, since text() skips views that lie outside the
            // window.
            for (int i = 0; i < 100 && !glucose.getText().toString().startsWith("5.6"); i++) {
                Thread.sleep(50);
                AppScreen.idle(100);
            }
            // Requiring a space after 5.6 rules out longer values such as 5.61.
            assertTrue(glucose.getText().toString(), glucose.getText().toString().startsWith("5.6 "));
            // The heart-rate reading of 72 must still be on screen after the glucose save.
            assertTrue(AppScreen.text().contains("72"));
        }
    }
}
