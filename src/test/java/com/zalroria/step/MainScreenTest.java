/*
 * Drives the app from its launcher to the main screen and checks what that screen does there.
 * openMainScreen accepts the launcher's pending dialog, follows the started intent into the intro
 * screen, presses skip, and builds the activity from the next intent, so the main screen is
 * reached only through the intents the app itself starts. The tests reuse that path: they switch
 * tabs, feed step-counter events through the shadow sensor manager, and press back twice. Every
 * test works on a controller that openMainScreen returns.
 */
package com.zalroria.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalroria.step.newver.activity.NewVerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import account.UserManager;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The main screen as the start opens it: each tab button shows its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {

    @Before
    public void freshApp() throws Exception {
        // Runs before every test, so each one starts its own launch instead of carrying on from
        // what the test before left in the app's singletons.
        AppScreen.resetSingletons();
    }


    /** Starts from the launcher, accepts the agreement, skips the intro: the main screen. */
    static ActivityController<NewVerActivity> openMainScreen() throws Exception {
        Intent next;
        // The launcher controller sits in a try-with-resources block: it is closed as soon as the
        // intent it started has been read.
        try (ActivityController<? extends Activity> c = AppScreen.launch(500)) {
            ((StartLogoActivity) c.get()).pendingDialog.okButton.performClick();
            AppScreen.idle(1500);
            // If the launcher started nothing, next is null and next.getComponent() below throws a
            // NullPointerException.
            next = shadowOf(c.get()).getNextStartedActivity();
        }
        // The intro's class is taken from the intent's component name, so whichever screen the
        // launcher chose is built here.
        try (ActivityController<? extends Activity> intro = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup()) {
            intro.get().findViewById(R.id.skip_btn).performClick();
            next = shadowOf(intro.get()).getNextStartedActivity();
        }
        // This controller is not closed here: the caller owns it and closes it, as each test does
        // with try-with-resources.
        ActivityController<NewVerActivity> main = Robolectric.buildActivity(NewVerActivity.class, next).setup();
        AppScreen.idle(3000);
        return main;
    }

    @Test
    public void eachTabButtonShowsItsPage() throws Exception {
        try (ActivityController<NewVerActivity> c = openMainScreen()) {
            NewVerActivity activity = c.get();
            ViewPager pager = activity.viewPager;
            // The array is ordered by page index, not by button name: index 1 is thirdTabButton
            // and index 2 is secondTabButton, so pressing buttons[page] must land on that page.
            View[] buttons = {activity.homeButton, activity.thirdTabButton, activity.secondTabButton, activity.fourthTabButton};
            String[] pageTitles = {"今日健康", "目标设置", "福利中心", "未登录"};
            // Walks from the last page down to page 0, so each click moves to a page other than
            // the one already shown.
            for (int page = 3; page >= 0; page--) {
                buttons[page].performClick();
                AppScreen.idle(500);
                assertEquals(page, pager.getCurrentItem());
                String text = AppScreen.text();
                AppScreen.png("main-tab" + page + ".png");
                for (int other = 0; other < 4; other++) {
                    // The title is the failure message; each title must be on screen exactly when
                    // its own page is current and absent on the other three.
                    assertEquals(pageTitles[other], other == page, text.contains(pageTitles[other]));
                }
            }
        }
    }

    @Test
    public void stepsFromTheStepCounterReachTheHomeTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counterSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counterSensor);
        try (ActivityController<NewVerActivity> c = openMainScreen()) {
            // the counter runs since boot: the first value is the base, growth is today's steps
            for (float counter : new float[] {5000f, 5600f, 6234f}) {
                SensorEvent event = SensorEventBuilder.newBuilder(counterSensor, new float[] {counter}).build();
                shadowOf(sensors).sendSensorEventToListeners(event);
                AppScreen.idle(200);
            }
            // The first counter value is the base, so the steps are the last value minus the
            // first: 6234 - 5000 = 1234.
            assertEquals(1234, UserManager.getInstance().todaySteps);
            // the dashboard refresh is throttled and computed on a worker thread: let it settle
            String text = AppScreen.text();
            // Polls at most 50 rounds of a 100 ms idle plus a 20 ms real sleep, about 1.2 s of
            // real time, and stops early once the count appears.
            for (int i = 0; i < 50 && !text.contains("1234"); i++) {
                AppScreen.idle(100);
                Thread.sleep(20);
                text = AppScreen.text();
            }
            assertTrue(text.contains("1234"));
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        try (ActivityController<NewVerActivity> c = openMainScreen()) {
            c.get().onBackPressed();
            assertFalse(c.get().isFinishing());
            // The first back press only shows a toast and must not finish the activity. The second
            // press comes with no idle in between, so it falls inside the window and finishes.
            assertEquals(c.get().getString(2131820894), ShadowToast.getTextOfLatestToast());
            c.get().onBackPressed();
            assertTrue(c.get().isFinishing());
        }
    }
}
