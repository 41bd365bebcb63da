/*
 * Robolectric tests that open the main screen and drive steps end to end: the counting service and
 * its foreground notification, the step source with and without Play services, import from a
 * health app's notification, the widget, the 20:00 tip alarm, custom targets and the two week
 * reports. Each test starts from reset singletons with ACTIVITY_RECOGNITION granted and a
 * step-counter sensor registered; walk() feeds cumulative counter readings whose differences
 * become today's steps, and nextStartedService() picks the wanted intent out of the
 * started-service queue. Services, listeners, alarms and permission results that Android would
 * drive are built or fired by hand.
 */
package com.zalroria.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zalroria.step.database.StepPerDayModel;
import com.zalroria.step.newver.activity.DeviceSyncActivity;
import com.zalroria.step.newver.activity.NewVerActivity;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.newver.activity.WeekCalReportActivity;
import com.zalroria.step.newver.view.SportRecordCardView;
import com.zalroria.step.newver.activity.WeekSportReportActivity;
import com.zalroria.step.newver.fragment.MainFragment;
import com.zalroria.step.newver.service.AISuggestionService;
import com.zalroria.step.newver.service.NotificationSyncService;
import com.zalroria.step.newver.view.SwitchButton;
import com.zalroria.step.view.WheelPicker;
import com.zalroria.step.widget.StepWidgetProvider;

import java.util.Calendar;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import account.UserManager;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.log.StepUtils;
import app.steps.StepSyncManager;

/** Steps: the counting service, the step source, imports, the widget, the evening tip, targets and the week report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StepsTest {
    /**
     * The application, its sensor service and the step-counter sensor, all replaced in freshApp
     * before each test.
     */
    private Application app;
    private SensorManager sensors;
    private Sensor counter;

    @Before
    public void freshApp() throws Exception {
        AppScreen.resetSingletons();
        this.app = RuntimeEnvironment.getApplication();
        // Granted up front so the main screen can start counting; the permission test denies it
        // again.
        shadowOf(this.app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        this.sensors = (SensorManager) this.app.getSystemService(Context.SENSOR_SERVICE);
        // The shadow SensorManager gets a step counter here, and every walk() reading is sent
        // through this sensor.
        this.counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(this.sensors).addSensor(this.counter);
    }

    /**
     * Each value is a cumulative counter reading, not a delta; the tests expect the difference
     * from the first reading as steps, so walk(1000f, 1042f) gives 42 and walk(300f, 377f) gives
     * 77.
     */
    private void walk(float... counterValues) {
        for (float value : counterValues) {
            shadowOf(this.sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(this.counter, new float[] {value}).build());
            AppScreen.idle(200);
        }
    }

    /**
     * Pops started-service intents until one names the given class and returns it, or null once
     * the queue is empty; non-matching intents are consumed on the way, so a second call sees only
     * services started later.
     */
    private Intent nextStartedService(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(this.app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void stepServiceStartsWithTheMainScreenCountsAndTheUserTabSwitchStopsIt() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            Intent start = nextStartedService(StepServices.class);
            assertNotNull("updateStepService starts StepServices", start);
            // Android runs the service it was asked for: foreground with today's count.
            ServiceController<StepServices> service = Robolectric.buildService(StepServices.class, start).create().startCommand(0, 1);
            walk(1000f, 1042f);
            Notification shown = shadowOf((NotificationManager) this.app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(StepServices.NOTIFICATION_ID);
            assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
            // The counter moved from 1000 to 1042, so the notification text must carry 42.
            assertTrue(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("42"));
            // Android 14+ refuses the health type unless the manifest declares it for the service
            assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH, service.get().getForegroundServiceType());
            assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH, this.app.getPackageManager()
                    .getServiceInfo(new ComponentName(this.app, StepServices.class), 0).getForegroundServiceType());

            c.get().fourthTabButton.performClick();
            AppScreen.idle(500);
            SwitchButton backgroundSteps = c.get().userFragment.getView().findViewById(R.id.background_reward_switch);
            // The background-counting switch starts out on; one click must send a stop for
            // StepServices and clear the enabled flag.
            assertEquals(SwitchButton.SwitchState.OPEN, backgroundSteps.status);
            backgroundSteps.performClick();
            AppScreen.idle(500);
            AppScreen.png("steps-user-switch-off.png");
            Intent stop = shadowOf(this.app).getNextStoppedService();
            assertEquals(StepServices.class.getName(), stop.getComponent().getClassName());
            assertFalse(AppUtils.isStepServiceEnabled(this.app));
            // Ends the lifecycle of the service built by hand above.
            service.destroy();
        }
    }

    @Test
    public void withoutPlayServicesTheSensorIsTheStepSource() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            // The Google Fit prompt would come 2 s after the start.
            AppScreen.idle(2500);
            // Mode 2 is expected when the PlayServicesPresent shadow is not applied.
            assertEquals(2, StepSyncManager.getInstance().mode);
            String text = AppScreen.text();
            // The string that is the dialog title in the Play-services test must not appear on
            // screen.
            assertFalse(text.contains(this.app.getString(2131821474)));
            ShadowActivity.IntentForResult asked;
            // Drains every activity started for a result; none may use 1001, the code the
            // Play-services test expects for sign-in.
            while ((asked = shadowOf(c.get()).getNextStartedActivityForResult()) != null) {
                assertTrue("no Google sign-in", asked.requestCode != 1001);
            }
            // chosen because Play services are missing, not because the check failed
            assertTrue(ShadowLog.getLogsForTag("GoogleFitManager").isEmpty());
            // Counting then runs from the sensor: 377 - 300 = 77 steps.
            walk(300f, 377f);
            assertEquals(77, UserManager.getInstance().todaySteps);
        }
    }

    /** A phone with Play services. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    @Config(shadows = PlayServicesPresent.class)
    public void withPlayServicesTheGoogleFitQuestionAsksAndSignsIn() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            AppScreen.idle(2500);
            // With Play services reported present the mode is 1, and after the same 2.5 s wait the
            // question dialog is the topmost root view.
            assertEquals(1, StepSyncManager.getInstance().mode);
            View dialog = AppScreen.screen().get(AppScreen.screen().size() - 1);
            AppScreen.png("steps-google-fit-question.png");
            assertEquals(this.app.getString(2131821474), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            assertEquals(this.app.getString(2131821473), ((TextView) dialog.findViewById(2131297859)).getText().toString());
            // Clicking this dialog button must start an activity for result with request code
            // 1001.
            dialog.findViewById(2131297339).performClick();
            assertEquals(1001, shadowOf(c.get()).getNextStartedActivityForResult().requestCode);
        }
    }

    @Test
    public void stepsInAHealthAppNotificationAreImported() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            c.get().fourthTabButton.performClick();
            AppScreen.idle(500);
            c.get().userFragment.getView().findViewById(R.id.menu_withdraw).performClick();
            // menu_withdraw on the user tab opens DeviceSyncActivity, whose settings button must
            // lead to the system's notification-listener access screen.
            Intent open = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(DeviceSyncActivity.class.getName(), open.getComponent().getClassName());
            try (ActivityController<DeviceSyncActivity> sync = Robolectric.buildActivity(DeviceSyncActivity.class, open).setup()) {
                sync.get().settingsButton.performClick();
                assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                        shadowOf(sync.get()).getNextStartedActivity().getAction());
            }
            // Access granted: the system binds the listener and hands it the health app's notification.
            ServiceController<NotificationSyncService> listener = Robolectric.buildService(NotificationSyncService.class).create();
            Notification n = new Notification.Builder(this.app, "x")
                    .setContentTitle("华为运动健康").setContentText("今天 8,059 步").build();
            // The notification comes from the health app's package with the grouped count 8,059 in
            // its text; the import must yield 8059 in memory, in today's row and on the home tab.
            listener.get().onNotificationPosted(new StatusBarNotification("com.huawei.health", "com.huawei.health", 1, null,
                    1000, 0, n, Process.myUserHandle(), null, System.currentTimeMillis()));
            AppScreen.idle(500);
            assertEquals(8059, UserManager.getInstance().todaySteps);
            assertEquals(8059, StepApplication.getInstance().getStatsHelper().findByDate(StepUtils.getDateOffsetYmd(0)).stepCount);
            c.get().homeButton.performClick();
            AppScreen.idle(500);
            assertTrue(AppScreen.text().contains("8059"));
        }
    }

    @Test
    public void widgetShowsStepsWaterAndKcalAndOpensTheMainScreen() throws Exception {
        // The launcher places the widget: the system sends the update.
        AppWidgetManager widgets = AppWidgetManager.getInstance(this.app);
        // The widget is placed before the main screen opens, so the later step and water changes
        // must reach an existing widget.
        int id = shadowOf(widgets).createWidgets(StepWidgetProvider.class, R.layout.layout_step_widget, 1)[0];
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            // steps counted and a drink added (the records hub's quick add) while the widget is placed
            walk(2000f, 3500f);
            MainFragment home = c.get().mainFragment;
            // The hub is opened from the training-actions card; its quick-add button and the
            // dialog choice add the 150 the widget later shows.
            ActivityController<? extends Activity> hub = RecordsHomeTest.open(c.get(), home.rootView.findViewById(R.id.card_training_actions));
            hub.get().findViewById(2131296613).performClick();
            AppScreen.idle(500);
            RecordsHomeTest.inDialog(2131296513).performClick();
            AppScreen.idle(500);
            // The hub controller is outside the try block, so its lifecycle is ended by hand.
            hub.pause().stop().destroy();
        }
        View widget = shadowOf(widgets).getViewFor(id);
        // 3500 - 2000 = 1500 steps, shown with a grouping comma; the calorie line reuses
        // stepsToCalories for the same count.
        assertEquals("1,500", ((TextView) widget.findViewById(R.id.tv_steps)).getText().toString());
        assertEquals("150ml", ((TextView) widget.findViewById(R.id.tv_water)).getText().toString());
        assertEquals(AppUtils.stepsToCalories(1500) + " 千卡", ((TextView) widget.findViewById(R.id.callpries_tv)).getText().toString());
        // Tapping the widget root must launch the main screen.
        widget.findViewById(R.id.widget_layout).performClick();
        Intent open = shadowOf(this.app).getNextStartedActivity();
        assertEquals(NewVerActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void eveningTipIsScheduledAt20AndPostsATipForTodaysSteps() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            // 9000 steps today, the count the tip is based on.
            walk(0f, 9000f);
        }
        AlarmManager alarms = (AlarmManager) this.app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // Scans every scheduled alarm for one whose PendingIntent targets AISuggestionService; if
        // several match, the last is kept.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && AISuggestionService.class.getName().equals(i.getComponent().getClassName())) {
                alarm = a;
            }
        }
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The alarm must be set for 20:00 local time and repeat every day.
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // 20:00: the alarm goes off.
        alarm.operation.send();
        AppScreen.idle(100);
        NotificationManager nm = (NotificationManager) this.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification tip = null;
        // Picks the tip out of all posted notifications by its channel id.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("ai_suggestion_channel".equals(n.getChannelId())) {
                tip = n;
            }
        }
        assertNotNull(tip);
        String text = String.valueOf(tip.extras.getCharSequence(Notification.EXTRA_TEXT));
        // The tip wording varies, so any of three phrases passes; the text itself is the failure
        // message.
        assertTrue(text, text.contains("Outstanding") || text.contains("solid calories") || text.contains("long-term"));
        // Tapping the tip must open the main screen.
        tip.contentIntent.send();
        assertEquals(NewVerActivity.class.getName(), shadowOf(this.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sixTargetsAreSavedAndReadBack() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            c.get().mainFragment.getView().findViewById(R.id.tv_target).performClick();
            Intent open = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(CustomTargetActivity.class.getName(), open.getComponent().getClassName());
            // The main screen is paused and stopped as if covered by the target screen, and
            // resumed at the end to show the new goal.
            c.pause().stop();
            // rows and picks line up by index: titleRL gets 12000, weightRL 58.5, distanceRL 4500,
            // calorieRL 450, durationRL 45 and clockRL 2.
            int[] rows = {R.id.titleRL, R.id.weightRL, R.id.distanceRL, R.id.calorieRL, R.id.durationRL, R.id.clockRL};
            String[] picks = {"12000", "58.5", "4500", "450", "45", "2"};
            try (ActivityController<CustomTargetActivity> t = Robolectric.buildActivity(CustomTargetActivity.class, open).setup()) {
                for (int i = 0; i < rows.length; i++) {
                    t.get().findViewById(rows[i]).performClick();
                    AppScreen.idle(300);
                    // Each row opens a picker as the topmost root view; its wheel is moved to the
                    // position of the wanted value in its data list.
                    View picker = AppScreen.screen().get(AppScreen.screen().size() - 1);
                    @SuppressWarnings("unchecked")
                    WheelPicker<String> wheel = (WheelPicker<String>) picker.findViewById(2131297805);
                    wheel.setCurrentPosition(wheel.getDataList().indexOf(picks[i]), false);
                    if (i == 0) {
                        AppScreen.png("steps-target-picker.png");
                    }
                    // This button confirms the pick so it is saved before the next row.
                    picker.findViewById(2131296431).performClick();
                    AppScreen.idle(300);
                }
            }
            // A fresh instance shows the six values were stored, not only held by the first
            // activity.
            try (ActivityController<CustomTargetActivity> again = Robolectric.buildActivity(CustomTargetActivity.class, open).setup()) {
                AppScreen.idle(300);
                String text = AppScreen.text();
                AppScreen.png("steps-targets.png");
                for (String pick : picks) {
                    assertTrue(pick + " in " + text, text.contains(pick));
                }
                // the distance target is in metres
                assertTrue(text, text.contains("4500米"));
            }
            // back on the home tab the ring measures against the new goal
            c.start().resume();
            String home = "";
            // Polls up to 100 rounds of idling plus a 50 ms sleep until the home text shows the
            // 12000 goal, since the refresh may lag the resume.
            for (int i = 0; i < 100 && !home.contains("/12000"); i++) {
                AppScreen.idle(100);
                Thread.sleep(50);
                home = AppScreen.text();
            }
            assertTrue(home, home.contains("/12000"));
        }
    }

    @Test
    public void switchingBackgroundCountingOnAsksForThePermissionAndStartsTheServiceOnceGranted() throws Exception {
        // With the permission denied, opening the main screen must not start StepServices.
        shadowOf(this.app).denyPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            assertEquals(null, nextStartedService(StepServices.class));
            c.get().fourthTabButton.performClick();
            AppScreen.idle(500);
            SwitchButton backgroundSteps = c.get().userFragment.getView().findViewById(R.id.background_reward_switch);
            backgroundSteps.performClick();
            backgroundSteps.performClick();
            AppScreen.idle(500);
            // After the two clicks the activity must have asked for the permission with request
            // code 10001.
            ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
            assertEquals(10001, asked.requestCode);
            shadowOf(this.app).grantPermissions(asked.requestedPermissions);
            // Robolectric does not deliver permission results, so the grant is applied to the
            // shadow and the callback called by hand; it must then start StepServices.
            c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
            assertNotNull(nextStartedService(StepServices.class));
            // 25 - 10 = 15 steps once the service is running.
            walk(10f, 25f);
            assertEquals(15, UserManager.getInstance().todaySteps);
        }
    }

    @Test
    public void calorieWeekReportShowsTheWeeksKilocalories() throws Exception {
        int kcal = 0;
        // Stores 5000 steps for yesterday and 10000 for the day before, summing their calories
        // into kcal for the expected week total.
        for (int d = 1; d <= 2; d++) {
            StepPerDayModel day = new StepPerDayModel();
            day.date = StepUtils.getDateOffsetYmd(-d);
            day.stepCount = 5000 * d;
            StepApplication.getInstance().getStatsHelper().insert(day);
            kcal += AppUtils.stepsToCalories(day.stepCount);
        }
        // yesterday's 30-minute outdoor run (durations are stored in milliseconds)
        StepsCountModel run = new StepsCountModel();
        // A start one hour past yesterday's midnight keeps the run inside the report's week.
        run.type = 1;
        run.startTime = StepDatabaseHelper.dayStart(-1) + 3600000L;
        run.duration = 30 * 60000L;
        StepApplication.getInstance().getStatsHelper().insert(run.toRecord());
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            c.get().fourthTabButton.performClick();
            AppScreen.idle(500);
            // The calorie report is opened from the menu_cal_report item via RecordsHomeTest.open,
            // which returns its controller.
            try (ActivityController<?> r = RecordsHomeTest.open(c.get(), c.get().findViewById(R.id.menu_cal_report))) {
                assertTrue(r.get() instanceof WeekCalReportActivity);
                String text = AppScreen.text();
                AppScreen.png("steps-week-cal-report.png");
                assertTrue(text, text.contains(kcal + " 千卡"));
                // The daily figure is the week total divided by 7 with integer division, however
                // many days hold data.
                assertTrue(text, text.contains(kcal / 7 + " 千卡"));
                ViewGroup cards = r.get().findViewById(R.id.sport_type_list);
                // The first sport card must show the 30 minutes stored as 1,800,000 ms.
                assertEquals("30分钟", ((SportRecordCardView) cards.getChildAt(0)).durationView.getText().toString());
            }
        }
    }

    @Test
    public void weekReportShowsTheLastSevenDays() throws Exception {
        StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();
        // Step counts for days -1 to -6, summing to 25000; day -3 holds a zero row.
        int[] earlier = {6000, 3000, 0, 7000, 4000, 5000};
        for (int d = 1; d <= earlier.length; d++) {
            StepPerDayModel day = new StepPerDayModel();
            day.date = StepUtils.getDateOffsetYmd(-d);
            day.stepCount = earlier[d - 1];
            db.insert(day);
        }
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            // 100 to 5100 adds 5000 steps for today.
            walk(100f, 5100f);
            c.get().fourthTabButton.performClick();
            AppScreen.idle(500);
            // menu_bind on the user tab opens WeekSportReportActivity.
            c.get().userFragment.getView().findViewById(R.id.menu_bind).performClick();
            Intent open = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(WeekSportReportActivity.class.getName(), open.getComponent().getClassName());
            try (ActivityController<WeekSportReportActivity> r = Robolectric.buildActivity(WeekSportReportActivity.class, open).setup()) {
                AppScreen.idle(500);
                String text = AppScreen.text();
                AppScreen.png("steps-week-report.png");
                // 5000 today + 25000 before = 30000; average 30000 / 7 = 4285; 6000, 7000, 5000, 5000 reach the 5000 goal
                assertTrue(text, text.contains("30000 steps"));
                assertTrue(text, text.contains("4285 steps"));
                // The goal-day count 4 follows the label string with no space between.
                assertTrue(text, text.contains(this.app.getString(2131823456) + 4));
            }
        }
    }
}
