/*
 * Drives the app's sport features end to end under Robolectric. Each scenario starts from the main
 * screen that MainScreenTest opens. It then walks through the activities that screen launches by
 * clicking views, feeding step-sensor readings and GPS fixes, and advancing the looper with
 * AppScreen.idle. Each new activity is taken with AppScreen.next from the one that started it.
 * Results of activities started for a result are passed back by hand with receiveResult. After the
 * screens close, the tests check what was stored, mostly through the stats helper's records by
 * type and, for exercises, by querying the health database directly.
 */
package com.zalroria.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.newver.activity.NewVerActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The sport area as a user reaches it from the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SportsTest {

    @Before
    public void freshApp() throws Exception {
        // Runs before every test, so each scenario starts from the state this reset gives. The
        // checks that exactly one record was saved depend on no record from another test still
        // being there.
        AppScreen.resetSingletons();
    }

    /** Clicks the last view on the screen showing exactly this text with a click listener on it or a parent. */
    static void click(String text) throws Exception {
        // Searches in two passes over the windows AppScreen.screen returns. The first pass keeps
        // to views with some part inside the visible screen area. The second runs only if the
        // first found nothing, and drops that check so views scrolled out of sight can still be
        // clicked. The text returned by this first call is not used.
        AppScreen.text();
        View hit = null;
        for (boolean onScreen : new boolean[] {true, false}) {
            // first what is in sight (the topmost window wins), then views scrolled out of sight
            for (View w : hit == null ? AppScreen.screen() : new java.util.ArrayList<View>()) {
                View found = find(w, text, null, onScreen);
                // A window with no match returns null and leaves an earlier window's hit in place,
                // so among matching windows the last one scanned wins.
                hit = found != null ? found : hit;
            }
        }
        // The failure message carries the current screen text, to show what was there instead of
        // the wanted label.
        if (hit == null) {
            throw new AssertionError("no \"" + text + "\" on screen:\n" + AppScreen.text());
        }
        // performClick runs the listener of the matched view or of its nearest ancestor that has
        // one. The 300 ms idle then lets posted work, such as an activity start, run before the
        // caller goes on.
        hit.performClick();
        AppScreen.idle(300);
    }

    /**
     * Depth-first search under v for a TextView whose trimmed text equals text. It returns the
     * view that would take the click rather than the TextView itself; clickable carries the
     * nearest listening ancestor down the recursion. A match with no listening view at or above it
     * yields null, so it counts as no match. Among several matches the last in child order wins.
     */
    private static View find(View v, String text, View clickable, boolean onScreen) {
        // && binds tighter than ||, so a view that isn't VISIBLE is always pruned. On the
        // on-screen pass, a view whose global visible rectangle is empty is pruned too. Either way
        // its whole subtree is skipped.
        if (v.getVisibility() != View.VISIBLE || onScreen && !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        // A view with its own listener becomes the click target for itself and all its
        // descendants, replacing any ancestor's.
        clickable = v.hasOnClickListeners() ? v : clickable;
        View hit = null;
        // Matching is exact after trimming: " 5000步 " matches 5000步, while 5000步/天 does not.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            hit = clickable;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, clickable, onScreen);
                hit = found != null ? found : hit;
            }
        }
        return hit;
    }

    /** Builds the activity the given one started last. */
    /** Runs the service the activity started, the way Android would, and hands its binder to bindService. */
    static <T extends Service> ServiceController<T> runStartedService(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        // Intents are taken off the application's queue of started services until one names the
        // requested class. Other service intents ahead of it are consumed and no longer available
        // to later calls. If none matches, the assertion below fails.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !started.getComponent().getClassName().equals(type.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("no " + type.getSimpleName() + " started", started);
        // The controller is built with the same intent the app sent, so its extras reach both
        // onBind and onStartCommand.
        ServiceController<T> sc = Robolectric.buildService(type, started);
        // Registering this binder lets a later bindService from the app connect to this service
        // instance. The binder is taken from onBind before create() runs.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), sc.get().onBind(started));
        // Runs onCreate, then onStartCommand with flags 0 and start id 1, as for a first start.
        // The idle lets work the service posted run before the caller sends events.
        sc.create().startCommand(0, 1);
        AppScreen.idle(300);
        return sc;
    }

    @Test
    public void walkFromTheSportTabWithATargetIsCountedAndSaved() throws Exception {
        // Flow: sport tab, the 健走 item, its detail screen, a 5000步 target picked on the target
        // screen, start, and the session screen fed step-counter readings. Back then ends the
        // session and its result dialog closes it. Finally the saved record and, on a fresh main
        // screen, the walk page's total are checked.
        Application app = RuntimeEnvironment.getApplication();
        // With the permission granted and a step-counter sensor registered, the app can listen to
        // the counter that the test drives below.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            // The counter reports a running total, so this first reading of 1000 is the baseline
            // that later readings are measured against.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {1000f}).build());
            main.get().thirdTabButton.performClick();
            AppScreen.idle(500);
            AppScreen.png("sport-tab.png");
            click("健走");
            // Each try-with-resources closes the controller it opens, so nested screens are torn
            // down innermost first.
            try (ActivityController<? extends Activity> detail = AppScreen.next(main.get(), 300)) {
                AppScreen.png("sport-detail.png");
                detail.get().findViewById(2131296605).performClick();
                try (ActivityController<? extends Activity> target = AppScreen.next(detail.get(), 300)) {
                    AppScreen.png("sport-target.png");
                    click("5000步");
                    target.get().findViewById(R.id.tv_done).performClick();
                    // Picking the target and pressing tv_done must finish the target screen with a
                    // result.
                    assertTrue(target.get().isFinishing());
                    // Robolectric does not deliver activity results by itself. The target's result
                    // code and intent are therefore handed to the detail screen under the intent
                    // it started the target with. This runs its onActivityResult and carries the
                    // 5000步 choice over.
                    shadowOf(detail.get()).receiveResult(shadowOf(detail.get()).getNextStartedActivityForResult().intent,
                            shadowOf(target.get()).getResultCode(), shadowOf(target.get()).getResultIntent());
                }
                detail.get().findViewById(2131296601).performClick();
                // 4500 ms of idle lets the countdown that precedes the session screen run out.
                AppScreen.idle(4500);
                try (ActivityController<? extends Activity> session = AppScreen.next(detail.get(), 300)) {
                    assertEquals(CountStepsActivity.class, session.get().getClass());
                    // The target picked as 5000步 arrives on the session screen as 5000.
                    assertEquals(5000, ((CountStepsActivity) session.get()).targetType);
                    // The session screen has started DoingSportService. Running it here, with its
                    // binder registered, lets the counter readings below reach the session.
                    ServiceController<com.zalroria.step.newver.service.DoingSportService> sc =
                            runStartedService(com.zalroria.step.newver.service.DoingSportService.class);
                    // Readings of 1400 and 1800 follow the 1000 baseline, so the session should
                    // show 1800 − 1000 = 800 steps.
                    for (float value : new float[] {1400f, 1800f}) {
                        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {value}).build());
                        AppScreen.idle(200);
                    }
                    // A real 2.1 s sleep makes the session's wall-clock length pass the 2000 ms
                    // that the saved duration is checked against.
                    Thread.sleep(2100);
                    AppScreen.idle(300);
                    AppScreen.png("sport-session.png");
                    String text = AppScreen.text();
                    assertTrue(text, text.contains("800 步"));
                    // Back brings up resultDialog, and its btn_view_details button must then
                    // finish the session screen.
                    session.get().onBackPressed();
                    AppScreen.idle(300);
                    AppScreen.png("sport-result.png");
                    ((CountStepsActivity) session.get()).resultDialog.findViewById(R.id.btn_view_details).performClick();
                    AppScreen.idle(300);
                    assertTrue(session.get().isFinishing());
                }
            }
            // The session is stored once, under type 3, with 800 steps and a duration of at least
            // the 2 s slept above.
            List<StepsCountModel> saved = StepApplication.getInstance().getStatsHelper().getRecordsByType(3);
            assertEquals(1, saved.size());
            assertEquals(800, saved.get(0).count);
            assertTrue(saved.get(0).duration >= 2000);
        }
        // opened again, the walk page adds the session's 800 steps (0.48 km) to its total
        try (ActivityController<NewVerActivity> main = Robolectric.buildActivity(NewVerActivity.class).setup()) {
            // This second NewVerActivity comes from setup() alone rather than openMainScreen. 3000
            // ms of idle lets it load its data before the sport tab and the fourth tab of
            // stepFragment's tabLayout are opened.
            AppScreen.idle(3000);
            main.get().thirdTabButton.performClick();
            main.get().stepFragment.tabLayout.getTabAt(3).view.performClick();
            AppScreen.idle(500);
            AppScreen.png("sport-walk-total.png");
            String text = AppScreen.text();
            // The label and its value must follow each other in AppScreen.text, separated only by
            // a line break.
            assertTrue(text, text.contains("累计健走距离(公里)\n0.48"));
        }
    }

    /** A GPS fix for Robolectric's location manager. */
    static Location fix(double latitude, double longitude, long time) {
        // The provider, coordinates and times are all set so the location manager can deliver this
        // as a GPS update. time is in milliseconds, and elapsedRealtimeNanos is the same instant
        // in nanoseconds: 1,003,000 ms gives 1,003,000,000,000 ns. Fixes 3000 ms apart therefore
        // also lie 3 s apart on the elapsed-realtime clock.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        location.setElapsedRealtimeNanos(time * 1000000L);
        return location;
    }

    @Test
    public void quickStartTracksStepsAndGpsUntilPausedAndSavesTheSession() throws Exception {
        // Flow: the sport tab's 开始 opens NewSportActivity directly, and controlButton starts
        // tracking. Three rounds then each send one step-detector event and one GPS fix, with
        // pause pressed before the third round. 结束 and 确定 end and save the session as a type-1
        // record.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A step detector sends one event per step, with value 1, unlike the counter's running
        // total.
        Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sensors).addSensor(detector);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            main.get().thirdTabButton.performClick();
            AppScreen.idle(500);
            click("开始");
            try (ActivityController<? extends Activity> session = AppScreen.next(main.get(), 300)) {
                com.zalroria.step.newver.activity.NewSportActivity screen = (com.zalroria.step.newver.activity.NewSportActivity) session.get();
                screen.controlButton.performClick();
                for (int i = 0; i < 3; i++) {
                    // Pausing before the last round means its step and its fix arrive while
                    // paused, so only the first two rounds may count.
                    if (i == 2) {
                        screen.pauseButton.performClick();
                    }
                    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(detector, new float[] {1f}).build());
                    // Each round moves 0.0009 degrees of latitude north, about 100 m, 3000 ms
                    // after the previous fix.
                    shadowOf(locations).simulateLocation(fix(31.23 + i * 0.0009, 121.47, 1000000L + i * 3000L));
                    AppScreen.idle(200);
                }
                AppScreen.png("new-sport.png");
                String text = AppScreen.text();
                // The two fixes before the pause are one 0.0009-degree step apart, which shows as
                // 0.10 km. Had the paused third fix counted, the distance would be about 0.20.
                assertTrue(text, text.contains("跑步") && text.contains("0.10"));
                // One detector event in each of the two unpaused rounds gives 2 steps.
                assertEquals("2", screen.stepText.getText().toString());
                // 结束 asks for confirmation, and clicking 确定 saves the session.
                click("结束");
                click("确定");
            }
        }
        // The record is read after the main screen's controller has been closed. Its count is the
        // 2 steps shown on screen.
        List<StepsCountModel> saved = StepApplication.getInstance().getStatsHelper().getRecordsByType(1);
        assertEquals(1, saved.size());
        assertEquals(2, saved.get(0).count);
    }

    @Test
    public void outdoorRunRecordsItsGpsTraceWhichTheTraceListOpens() throws Exception {
        // Flow: the third tab of the sport page starts an outdoor run on the map trace screen,
        // which records four GPS fixes between two toggle presses. The 历史轨迹 list then opens the
        // saved trace. Finally the stored distance and the page's total on a fresh main screen are
        // checked.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            main.get().thirdTabButton.performClick();
            AppScreen.idle(500);
            ((com.google.android.material.tabs.TabLayout) main.get().findViewById(R.id.tab_steptab)).getTabAt(2).select();
            AppScreen.idle(300);
            click("开始");
            AppScreen.idle(4500);
            try (ActivityController<? extends Activity> trace = AppScreen.next(main.get(), 300)) {
                com.zalroria.step.map.SportBDMapTraceActivity screen = (com.zalroria.step.map.SportBDMapTraceActivity) trace.get();
                screen.findViewById(R.id.toggle).performClick();
                // simulateLocation only reaches listeners already registered with the location
                // manager. The fixes therefore wait until the screen sets locationRequested.
                AppScreen.until(() -> screen.locationRequested);
                for (int i = 0; i < 4; i++) {
                    // (i % 2) alternates latitude between 31.23 and 31.2309, while the integer
                    // division i / 2 adds 0.001 to longitude from the third fix on. This gives
                    // (31.23, 121.47), (31.2309, 121.47), (31.23, 121.471) and (31.2309, 121.471).
                    // The legs are about 100 m, a 138 m diagonal and 100 m, roughly 338 m in all,
                    // above the 250 m checked later.
                    shadowOf(locations).simulateLocation(fix(31.23 + (i % 2) * 0.0009, 121.47 + i / 2 * 0.001, 1000000L + i * 3000L));
                    AppScreen.idle(100);
                }
                AppScreen.png("trace-run.png");
                // The second toggle press stops the run, and the list opened next must show
                // exactly one trace.
                screen.findViewById(R.id.toggle).performClick();
                click("历史轨迹");
                try (ActivityController<? extends Activity> list = AppScreen.next(screen, 300)) {
                    AppScreen.png("trace-list.png");
                    androidx.recyclerview.widget.RecyclerView rows = list.get().findViewById(R.id.traceList);
                    assertEquals(1, rows.getChildCount());
                    // A row is opened through its layout_background view rather than the row's
                    // root view.
                    rows.getChildAt(0).findViewById(R.id.layout_background).performClick();
                    try (ActivityController<? extends Activity> shown = AppScreen.next(list.get(), 300)) {
                        AppScreen.png("trace-saved.png");
                        // A saved trace is shown without its start/stop toggle.
                        assertEquals(View.GONE, shown.get().findViewById(R.id.toggle).getVisibility());
                        String text = AppScreen.text();
                        // The label is the recording screen's distance in metres rounded to a
                        // whole number, so 338.4 shows as 338米.
                        assertTrue(text, text.contains(Math.round(screen.distance) + "米"));
                    }
                }
            }
        }
        List<StepsCountModel> saved = StepApplication.getInstance().getStatsHelper().getRecordsByType(1);
        assertEquals(1, saved.size());
        // The record keeps the distance in metres; the failure message shows the stored value.
        assertTrue("saved " + saved.get(0).distance, saved.get(0).distance > 250);
        // opened again, the outdoor-run page adds the trace's metres to its total in kilometres
        try (ActivityController<NewVerActivity> main = Robolectric.buildActivity(NewVerActivity.class).setup()) {
            AppScreen.idle(3000);
            main.get().thirdTabButton.performClick();
            main.get().stepFragment.tabLayout.getTabAt(2).view.performClick();
            AppScreen.idle(500);
            String text = AppScreen.text();
            // The total is metres divided by 1000 with two decimals, so 338 m reads 0.34.
            // Locale.US keeps the decimal point a period whatever the default locale is.
            assertTrue(text, text.contains(String.format(java.util.Locale.US, "累计室外跑距离(公里)\n%.2f", saved.get(0).distance / 1000f)));
        }
    }

    @Test
    public void stopwatchRunsWithLapsAndCountdownRunsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // CountTimeServices is set up directly and its binder registered, so the timer screen's
        // bindService connects to a created service. The intent given to onBind is null.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, com.zalroria.step.target.CountTimeServices.class),
                Robolectric.setupService(com.zalroria.step.target.CountTimeServices.class).onBind(null));
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            main.get().thirdTabButton.performClick();
            AppScreen.idle(500);
            click("计时器");
            try (ActivityController<? extends Activity> timer = AppScreen.next(main.get(), 300)) {
                CountTimeActivity screen = (CountTimeActivity) timer.get();
                // The toggle starts the stopwatch. 1.2 s of real time is slept so that the display
                // has passed one second and reads 00:01.
                screen.stopwatchFragment.toggleButton.performClick();
                Thread.sleep(1200);
                AppScreen.idle(100);
                // One lap press must add exactly one row to lapList.
                screen.stopwatchFragment.lapButton.performClick();
                AppScreen.idle(100);
                AppScreen.png("stopwatch.png");
                String text = AppScreen.text();
                assertTrue(text, text.contains("00:01"));
                assertEquals(1, screen.stopwatchFragment.lapList.getChildCount());
                // pause and resume: laps can still be taken
                screen.stopwatchFragment.toggleButton.performClick();
                screen.stopwatchFragment.toggleButton.performClick();
                AppScreen.idle(100);
                // After pause and resume, lapButton must be visible again.
                assertEquals(View.VISIBLE, screen.stopwatchFragment.lapButton.getVisibility());
                screen.stopwatchFragment.stopButton.performClick();

                // The second tab holds the countdown.
                screen.tabLayout.getTabAt(1).select();
                AppScreen.idle(300);
                // Picker positions 0 and 2 set the minutes and the seconds. After 0.3 s the
                // display must read 00:01, and after a further 2.5 s running must be false.
                screen.countTimeFragment.minutePicker.setCurrentPosition(0);
                screen.countTimeFragment.secondPicker.setCurrentPosition(2);
                screen.countTimeFragment.toggleButton.performClick();
                Thread.sleep(300);
                AppScreen.idle(100);
                text = AppScreen.text();
                AppScreen.png("countdown.png");
                assertTrue(text, text.contains("00:01"));
                Thread.sleep(2500);
                AppScreen.idle(100);
                assertTrue(!screen.countTimeFragment.running);
                // With both timers stopped, back finishes the screen.
                screen.onBackPressed();
                assertTrue(screen.isFinishing());
            }
        }
    }

    @Test
    public void manualRecordWithPickedSportAndDateShowsInTheHistory() throws Exception {
        // Flow: 目标设置 opens a history screen, and its add button opens AddSportRecordActivity.
        // There the sport comes from a selector screen, the date from a calendar screen and the
        // distance from a ruler drag. Saving must leave one type-3 record dated the 3rd and
        // lasting 30 minutes, which the history then lists.
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            main.get().thirdTabButton.performClick();
            AppScreen.idle(500);
            click("目标设置");
            try (ActivityController<? extends Activity> history = AppScreen.next(main.get(), 300)) {
                history.get().findViewById(2131296387).performClick();
                try (ActivityController<? extends Activity> add = AppScreen.next(history.get(), 300)) {
                    add.get().findViewById(2131297683).performClick();
                    try (ActivityController<? extends Activity> selector = AppScreen.next(add.get(), 300)) {
                        AppScreen.png("sport-type-selector.png");
                        click("健走");
                        assertTrue(selector.get().isFinishing());
                        // As with the target screen above, the selector's result is passed back by
                        // hand to the activity that started it.
                        shadowOf(add.get()).receiveResult(shadowOf(add.get()).getNextStartedActivityForResult().intent,
                                shadowOf(selector.get()).getResultCode(), shadowOf(selector.get()).getResultIntent());
                    }
                    add.get().findViewById(2131296663).performClick();
                    try (ActivityController<? extends Activity> picker = AppScreen.next(add.get(), 300)) {
                        // Idle lets the calendar lay out, since the tap position below is computed
                        // from the page's size.
                        AppScreen.idle(600);
                        // the 3rd of this month, Monday-first grid
                        java.util.Calendar first = java.util.Calendar.getInstance();
                        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
                        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (DAY_OF_WEEK + 5) % 7
                        // is the 1st's column in a Monday-first week, from Monday 0 to Sunday 6.
                        // Adding 2 gives the 3rd's cell, counted row by row. If the 1st is a
                        // Wednesday, (4 + 5) % 7 = 2 and cell 4 is row 0, column 4. If it is a
                        // Saturday, (7 + 5) % 7 = 5 and cell 7 wraps to row 1, column 0.
                        int cell = (first.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 2;
                        // The visible page is taken from the adapter's pagers by the month pager's
                        // current position modulo 3.
                        com.ldf.calendar.view.Calendar page = ((com.zalroria.step.newver.activity.CalenderActivity) picker.get())
                                .calendarAdapter.getPagers().get(((com.zalroria.step.newver.activity.CalenderActivity) picker.get()).monthPager.getCurrentPosition() % 3);
                        // The tap lands at the centre of the cell on a grid of 7 equal columns and
                        // 6 equal rows: x = (column + 0.5) × width / 7 and y = (row + 0.5) ×
                        // height / 6.
                        float x = (cell % 7 + 0.5f) * page.getWidth() / 7f;
                        float y = (cell / 7 + 0.5f) * page.getHeight() / 6f;
                        // A down and an up at the same point, 10 ms apart, form a tap that the
                        // calendar view handles itself.
                        page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                        page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
                        AppScreen.idle(300);
                        AppScreen.png("sport-calendar.png");
                        String title = ((TextView) picker.get().findViewById(2131297584)).getText().toString();
                        // The title must now name the 3rd of the month.
                        assertTrue(title, title.endsWith("月3日"));
                        // The confirm button closes the picker, and its result is forwarded to the
                        // add screen like the selector's.
                        picker.get().findViewById(2131297339).performClick();
                        shadowOf(add.get()).receiveResult(shadowOf(add.get()).getNextStartedActivityForResult().intent,
                                shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
                    }
                    // a drag on the distance ruler: that distance over the default 30 minutes is the speed
                    com.zalroria.step.newver.activity.AddSportRecordActivity sport = (com.zalroria.step.newver.activity.AddSportRecordActivity) add.get();
                    // The drag moves 300 px to the left over 2000 ms. Whatever distance the ruler
                    // settles on is only required to be positive.
                    sport.rulerView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 600, 10, 0));
                    sport.rulerView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 300, 10, 0));
                    sport.rulerView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, 300, 10, 0));
                    AppScreen.idle(300);
                    float km = sport.rulerView.getmSelectorValue();
                    assertTrue(km > 0);
                    // The text is that distance formatted by the view model's numberFormat after
                    // doubling, so 3 km reads as 6 km/h.
                    assertEquals(sport.viewModel.numberFormat.format(km * 2) + " km/h", sport.distanceText.getText().toString());
                    AppScreen.png("sport-add-record.png");
                    add.get().findViewById(2131296583).performClick();
                    AppScreen.idle(300);
                    assertTrue(add.get().isFinishing());
                }
                // pause() then resume() runs the history screen's onResume again, so it can reload
                // and show the new record.
                history.pause().resume();
                AppScreen.idle(300);
                AppScreen.png("sport-history.png");
                List<StepsCountModel> saved = StepApplication.getInstance().getStatsHelper().getRecordsByType(3);
                assertEquals(1, saved.size());
                java.util.Calendar start = java.util.Calendar.getInstance();
                start.setTimeInMillis(saved.get(0).startTime);
                // The date picked in the calendar becomes the record's start day.
                assertEquals(3, start.get(java.util.Calendar.DAY_OF_MONTH));
                // 30 × 60000 ms is 1,800,000 ms.
                assertEquals(30 * 60000L, saved.get(0).duration);
                String text = AppScreen.text();
                assertTrue(text, text.contains("健走公里"));
            }
        }
    }

    @Test
    public void trainingPlanChosenAndSavedBecomesMyPlan() throws Exception {
        // Flow: 我的训练计划 opens the plan screen, and btn_start_custom opens TrainingPlanActivity,
        // where a plan is chosen and saved. Back on the plan screen, the chosen plan's title must
        // be listed.
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            main.get().thirdTabButton.performClick();
            AppScreen.idle(500);
            click("我的训练计划");
            try (ActivityController<? extends Activity> mine = AppScreen.next(main.get(), 300)) {
                AppScreen.png("plan-empty.png");
                mine.get().findViewById(R.id.btn_start_custom).performClick();
                String name;
                try (ActivityController<? extends Activity> plans = AppScreen.next(mine.get(), 300)) {
                    com.zalroria.step.newver.activity.TrainingPlanActivity screen =
                            (com.zalroria.step.newver.activity.TrainingPlanActivity) plans.get();
                    screen.findViewById(2131297036).performClick();
                    AppScreen.idle(200);
                    AppScreen.png("plan-choose.png");
                    // The title is read before saving so it can be looked for after this screen
                    // has closed.
                    name = screen.currentPlan.title;
                    screen.startButton.performClick();
                    // Saving is confirmed by a toast carrying R.string.plansaved.
                    assertEquals(screen.getString(R.string.plansaved), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                    screen.findViewById(2131296441).performClick();
                    assertTrue(screen.isFinishing());
                }
                // pause().resume() runs onResume again so the plan screen can refresh its list.
                mine.pause().resume();
                AppScreen.idle(300);
                AppScreen.png("plan-mine.png");
                String text = AppScreen.text();
                assertTrue(text, text.contains(name));
            }
        }
    }

    /** From the sport tab: the sport's detail screen, its start button, the 3-2-1 countdown, the session screen. */
    static ActivityController<? extends Activity> startSportFromTab(NewVerActivity main, String sport) throws Exception {
        // The detail controller is not returned; only the session screen's controller goes back to
        // the caller.
        main.thirdTabButton.performClick();
        AppScreen.idle(500);
        click(sport);
        ActivityController<? extends Activity> detail = AppScreen.next(main, 300);
        detail.get().findViewById(2131296601).performClick();
        // 4500 ms of idle covers the 3-2-1 countdown before the session screen is started.
        AppScreen.idle(4500);
        return AppScreen.next(detail.get(), 300);
    }

    @Test
    public void cyclingDistanceIsEnteredInKilometresAndSaved() throws Exception {
        // the "recorded" popup animates its window's root view, which Robolectric's stand-in animation runner can't
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        // Both resources close in reverse order, session first.
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen();
             ActivityController<? extends Activity> session = startSportFromTab(main.get(), "骑行")) {
            com.zalroria.step.newver.activity.DistanceSportActivity screen =
                    (com.zalroria.step.newver.activity.DistanceSportActivity) session.get();
            // 骑行 is measured by distance, in 公里.
            assertEquals("公里", screen.distanceUnitView.getText().toString());
            screen.distanceView.performClick();
            AppScreen.idle(200);
            // Clicking the distance opens an AlertDialog whose view is an EditText. 5 is typed in
            // and confirmed with the positive button.
            android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
            android.widget.EditText input = (android.widget.EditText) shadowOf(dialog).getView();
            input.setText("5");
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            AppScreen.idle(200);
            // The entered 5 is shown with two decimals, as 5.00.
            assertEquals("5.00", screen.distanceView.getText().toString());
            AppScreen.png("sport-distance.png");
            // Back opens summaryDialog, and its button_end_target saves the session.
            screen.onBackPressed();
            AppScreen.idle(200);
            screen.summaryDialog.findViewById(R.id.button_end_target).performClick();
            AppScreen.idle(200);
            List<StepsCountModel> saved = StepApplication.getInstance().getStatsHelper().getRecordsByType(7);
            assertEquals(1, saved.size());
            // The 5 km entered is stored as 5000, in metres.
            assertEquals(5000, saved.get(0).distance);
        }
    }

    @Test
    public void pausedTimedSportStopsCountingAndIsSavedToTheHistory() throws Exception {
        // the "recorded" popup animates its window's root view, which Robolectric's stand-in animation runner can't
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen();
             ActivityController<? extends Activity> session = startSportFromTab(main.get(), "动感单车")) {
            com.zalroria.step.newver.activity.TimeSportActivity screen =
                    (com.zalroria.step.newver.activity.TimeSportActivity) session.get();
            // 1.5 s of real time passes before pausing. The check below allows 1000 to 3000 ms for
            // scheduling slack.
            Thread.sleep(1500);
            AppScreen.idle(100);
            screen.ivPause.performClick();
            long atPause = screen.elapsedMs;
            // A further 2.2 s while paused must leave elapsedMs and the displayed time unchanged.
            Thread.sleep(2200);
            AppScreen.idle(100);
            AppScreen.png("sport-time-paused.png");
            assertTrue("counted " + atPause, atPause >= 1000 && atPause <= 3000);
            assertEquals(atPause, screen.elapsedMs);
            assertEquals(screen.formatElapsed(atPause), screen.tvElapsed.getText().toString());
            // Stop, then btn_stop in summaryDialog, saves the session. The 3000 ms idle lets the
            // screen reach finishing.
            screen.ivStop.performClick();
            screen.summaryDialog.findViewById(R.id.btn_stop).performClick();
            AppScreen.idle(200);
            AppScreen.png("sport-time-saved.png");
            AppScreen.idle(3000);
            assertTrue(screen.isFinishing());
            List<StepsCountModel> saved = StepApplication.getInstance().getStatsHelper().getRecordsByType(screen.stepType);
            assertEquals(1, saved.size());
            // The saved duration is the time at pause, without the 2.2 s spent paused.
            assertEquals(atPause, saved.get(0).duration);
            main.get().stepFragment.getView().findViewById(R.id.kids_action).performClick();   // 目标设置
            try (ActivityController<? extends Activity> history = AppScreen.next(main.get(), 300)) {
                AppScreen.png("sport-time-history.png");
                String text = AppScreen.text();
                // The history opened from kids_action must list the 动感单车 session.
                assertTrue(text, text.contains("动感单车公里"));
            }
        }
    }

    @Test
    public void movementFromTheLibraryIsTimedAndSavedWhenEndedEarly() throws Exception {
        // Flow: btn_jump_to_home on the plan screen opens a movement library. Its first movement's
        // detail screen starts MovementTimerActivity, which is ended early with back and a
        // confirmation that saves the workout.
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            main.get().thirdTabButton.performClick();
            AppScreen.idle(500);
            click("我的训练计划");
            try (ActivityController<? extends Activity> mine = AppScreen.next(main.get(), 300)) {
                mine.get().findViewById(R.id.btn_jump_to_home).performClick();
                try (ActivityController<? extends Activity> library = AppScreen.next(mine.get(), 300)) {
                    AppScreen.png("movement-library.png");
                    androidx.recyclerview.widget.RecyclerView list = library.get().findViewById(2131297547);
                    // The first row of the list opens that movement's detail screen.
                    list.getChildAt(0).performClick();
                    try (ActivityController<? extends Activity> detail = AppScreen.next(library.get(), 300)) {
                        AppScreen.png("movement-detail.png");
                        detail.get().findViewById(2131296599).performClick();
                        try (ActivityController<? extends Activity> timer = AppScreen.next(detail.get(), 300)) {
                            com.zalroria.step.newver.activity.MovementTimerActivity screen =
                                    (com.zalroria.step.newver.activity.MovementTimerActivity) timer.get();
                            // Idle covers 3000 ms, plus the movement's own duration converted from
                            // seconds to milliseconds, plus a 500 ms margin. A 30 s movement gives
                            // 33,500 ms, after which exactly one repetition must be complete.
                            AppScreen.idle(3000 + screen.movement.getDurationSeconds() * 1000L + 500);
                            assertEquals(1, screen.completedReps);
                            // Back asks for confirmation before ending. The positive button saves,
                            // which recordSaved and the status text then show.
                            screen.onBackPressed();
                            AppScreen.idle(200);
                            ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                            AppScreen.idle(200);
                            AppScreen.png("movement-timer-done.png");
                            assertTrue(screen.recordSaved);
                            assertEquals(screen.getString(R.string.workout_saved), screen.statusText.getText().toString());
                        }
                    }
                }
            }
        }
    }

    @Test
    public void guidedWorkoutWalkedThroughIsSavedAsAnExercise() throws Exception {
        // Flow: from the plan screen, a plan opens a guided screen whose workout tab has four
        // steps. Stepping through all four finishes it and stores an exercise record.
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            main.get().thirdTabButton.performClick();
            AppScreen.idle(500);
            click("我的训练计划");
            try (ActivityController<? extends Activity> mine = AppScreen.next(main.get(), 300)) {
                mine.get().findViewById(R.id.btn_start_custom).performClick();
                try (ActivityController<? extends Activity> plans = AppScreen.next(mine.get(), 300)) {
                    plans.get().findViewById(2131296546).performClick();
                    try (ActivityController<? extends Activity> guided = AppScreen.next(plans.get(), 300)) {
                        guided.get().findViewById(R.id.btnTabWorkout).performClick();
                        AppScreen.idle(200);
                        AppScreen.png("guided-workout.png");
                        // Each step shows its progress as n/4 before next is pressed, and the
                        // fourth press must finish the activity.
                        for (int step = 0; step < 4; step++) {
                            assertEquals((step + 1) + "/4", ((TextView) guided.get().findViewById(R.id.tvStepProgress)).getText().toString());
                            guided.get().findViewById(R.id.btnNextStep).performClick();
                            AppScreen.idle(200);
                        }
                        assertTrue(guided.get().isFinishing());
                    }
                }
            }
        }
        // The record is read straight from the exercise_records table of HealthDatabaseHelper. The
        // first row must hold the plan's workout name and a duration of 11.
        try (android.database.Cursor c = new app.exercise.HealthDatabaseHelper(RuntimeEnvironment.getApplication())
                .getReadableDatabase().rawQuery("SELECT exercise_name, duration FROM exercise_records", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("恢复放松 Guided Workout", c.getString(0));
            assertEquals(11, c.getInt(1));
        }
    }

    @Test
    public void exerciseEnteredFromTheHealthDashboardIsSaved() throws Exception {
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            // Flow: the main fragment's health dashboard button, then its activity card, opens the
            // exercise tracking screen, where a run is entered and saved.
            main.get().mainFragment.getView().findViewById(R.id.btn_health_dashboard).performClick();
            try (ActivityController<? extends Activity> dashboard = AppScreen.next(main.get(), 300)) {
                dashboard.get().findViewById(R.id.activityCard).performClick();
                try (ActivityController<? extends Activity> tracking = AppScreen.next(dashboard.get(), 300)) {
                    // a strength type has no distance; a run has
                    android.widget.Spinner type = tracking.get().findViewById(R.id.type_spinner);
                    // Spinner positions are given as the enum's ordinal, so the spinner's entries
                    // are assumed to follow ExerciseType order. type_container must hide for
                    // WEIGHTLIFTING and show again for RUNNING.
                    type.setSelection(com.zalroria.step.models.ExerciseRecord.ExerciseType.WEIGHTLIFTING.ordinal());
                    AppScreen.idle(200);
                    assertEquals(View.GONE, tracking.get().findViewById(R.id.type_container).getVisibility());
                    type.setSelection(com.zalroria.step.models.ExerciseRecord.ExerciseType.RUNNING.ordinal());
                    AppScreen.idle(200);
                    assertEquals(View.VISIBLE, tracking.get().findViewById(R.id.type_container).getVisibility());
                    ((com.google.android.material.tabs.TabLayout) tracking.get().findViewById(R.id.tab_layout)).getTabAt(0).select();
                    AppScreen.idle(300);
                    ((TextView) tracking.get().findViewById(R.id.name_input)).setText("晨跑");
                    ((TextView) tracking.get().findViewById(R.id.duration_input)).setText("35");
                    ((TextView) tracking.get().findViewById(R.id.distance_input)).setText("5.2");
                    AppScreen.png("exercise-tracking.png");
                    // add_button saves the run and shows the exercise_record_saved toast.
                    tracking.get().findViewById(R.id.add_button).performClick();
                    AppScreen.idle(200);
                    assertEquals(tracking.get().getString(R.string.exercise_record_saved),
                            org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                }
            }
        }
        try (android.database.Cursor c = new app.exercise.HealthDatabaseHelper(RuntimeEnvironment.getApplication())
                .getReadableDatabase().rawQuery("SELECT exercise_name, duration, distance FROM exercise_records", null)) {
            // Name, duration and distance must come back as entered, the distance within 0.001 of
            // 5.2.
            assertTrue(c.moveToFirst());
            assertEquals("晨跑", c.getString(0));
            assertEquals(35, c.getInt(1));
            assertEquals(5.2, c.getDouble(2), 0.001);
        }
    }

    @Test
    public void strengthDayOfMyPlanRecordsSetsAndSavesThem() throws Exception {
        // Flow: the same plan as in the plan test is chosen and saved, and the plan screen is
        // refreshed so its days show. 周二 then opens SetSportActivity, where two sets are entered
        // and saved.
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            main.get().thirdTabButton.performClick();
            AppScreen.idle(500);
            click("我的训练计划");
            try (ActivityController<? extends Activity> mine = AppScreen.next(main.get(), 300)) {
                mine.get().findViewById(R.id.btn_start_custom).performClick();
                try (ActivityController<? extends Activity> plans = AppScreen.next(mine.get(), 300)) {
                    plans.get().findViewById(2131297036).performClick();
                    ((com.zalroria.step.newver.activity.TrainingPlanActivity) plans.get()).startButton.performClick();
                    plans.get().findViewById(2131296441).performClick();
                }
                mine.pause().resume();
                AppScreen.idle(300);
                click("周二");
                try (ActivityController<? extends Activity> sets = AppScreen.next(mine.get(), 300)) {
                    com.zalroria.step.newver.activity.SetSportActivity screen = (com.zalroria.step.newver.activity.SetSportActivity) sets.get();
                    // The day opened records under step type 49.
                    assertEquals(49, screen.stepType);
                    // Each pass types a rep count and saves one set: valueText1 counts the sets,
                    // giving 2, and valueText2 sums the reps, giving 12 + 10 = 22.
                    for (String reps : new String[] {"12", "10"}) {
                        screen.valueInput.setText(reps);
                        screen.findViewById(R.id.sport_save).performClick();
                    }
                    assertEquals("2", screen.valueText1.getText().toString());
                    assertEquals("22", screen.valueText2.getText().toString());
                    AppScreen.idle(100);
                    AppScreen.png("sport-sets.png");
                    // back_top_btn brings up a window holding the save button. Every window is
                    // searched by that id, and the last one found is clicked.
                    screen.findViewById(R.id.back_top_btn).performClick();
                    AppScreen.idle(200);
                    View save = null;
                    for (View w : AppScreen.screen()) {
                        save = w.findViewById(2131297339) != null ? w.findViewById(2131297339) : save;
                    }
                    save.performClick();
                    assertTrue(screen.isFinishing());
                }
            }
        }
        List<StepsCountModel> saved = StepApplication.getInstance().getStatsHelper().getRecordsByType(49);
        assertEquals(1, saved.size());
        // The stored count is the rep total of 22.
        assertEquals(22, saved.get(0).count);
    }

    @Test
    public void stepsTakenWhileTheSessionIsPausedAreNotCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            // 1000 is the baseline reading, sent before the session starts.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {1000f}).build());
            try (ActivityController<? extends Activity> session = startSportFromTab(main.get(), "健走")) {
                CountStepsActivity screen = (CountStepsActivity) session.get();
                runStartedService(com.zalroria.step.newver.service.DoingSportService.class);
                View playPause = screen.findViewById(R.id.play_pause);
                // A negative entry clicks play/pause instead of sending a reading. The sequence is
                // 1300, pause, 1600 while paused, resume, then 1800.
                for (float value : new float[] {1300f, -1f, 1600f, -1f, 1800f}) {
                    if (value < 0) {
                        playPause.performClick();
                    } else {
                        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {value}).build());
                    }
                    AppScreen.idle(200);
                }
                // 300 steps before the pause (1300 − 1000) plus 200 after it (1800 − 1600) give
                // 500. The 300 taken while paused are not counted, and the service's count and the
                // label agree.
                assertEquals(500, screen.sportService.steps);
                assertEquals("500 步", screen.stepsView.getText().toString());
            }
        }
    }
}
