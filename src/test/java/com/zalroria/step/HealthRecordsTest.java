package com.zalroria.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalroria.step.newver.activity.MoodRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The record screens: mood, sleep, weight, body measurements, vital signs and the health dashboards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HealthRecordsTest {

    @Before
    public void freshApp() throws Exception {
        AppScreen.resetSingletons();
    }

    /** Opens the screen that the given activity started last. */
    static ActivityController<? extends Activity> next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        AppScreen.idle(500);
        return c;
    }

    @Test
    public void moodTappedInTheDiaryShowsInListAndStatistics() throws Exception {
        try (ActivityController<MoodRecordActivity> c = Robolectric.buildActivity(MoodRecordActivity.class).setup()) {
            AppScreen.idle(300);
            // the lowest face of the scale: "very bad" is mood 1
            c.get().findViewById(R.id.mood_button_very_bad).performClick();
            AppScreen.idle(300);
            assertEquals(c.get().getString(R.string.mood_record_added_toast), ShadowToast.getTextOfLatestToast());
            String text = AppScreen.text();
            AppScreen.png("mood-record.png");
            assertTrue(text, text.contains("\ud83d\ude2d\n" + c.get().getString(R.string.mood_very_bad)));

            c.get().moreButton.performClick();
            try (ActivityController<? extends Activity> stats = next(c.get())) {
                String s = AppScreen.text();
                AppScreen.png("mood-statistics.png");
                // average 1.0, no good day, one record
                assertTrue(s, s.contains("1.0"));
                assertTrue(s, s.contains("0天\n"));
                assertTrue(s, s.contains("1天\n"));
            }
        }
    }
}
