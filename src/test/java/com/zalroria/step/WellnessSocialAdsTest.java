/*
 * Drives the app's wellness, social and ad screens by tapping through the main screen the way a
 * user would, then asserting on activity fields, stored records, preferences, alarms, toasts and
 * captured log lines, with PNG snapshots along the way. Each screen is built by hand from the
 * intent the previous screen started, and every controller sits in try-with-resources so it is
 * closed in reverse order of opening. Before every test, freshApp resets shared singletons and
 * gives every media source a fixed length. fromSportTab and settings switch a main-screen tab,
 * idle the looper, then open an entry. Tests that need network answers open a CoinServerRule
 * before the main screen, and waitFor mixes real sleeps with looper idling until background work
 * lands.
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
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.newver.activity.ChallengeActivity;
import com.zalroria.step.newver.activity.CreatePostActivity;
import com.zalroria.step.newver.activity.ExplainActivity;
import com.zalroria.step.newver.activity.LeaderboardActivity;
import com.zalroria.step.newver.activity.MeditationActivity;
import com.zalroria.step.newver.activity.NewVerActivity;
import com.zalroria.step.newver.activity.SettingActivity;
import com.zalroria.step.newver.activity.SocialFeedActivity;
import com.zalroria.step.newver.activity.WhiteNoiseActivity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import account.UserManager;
import com.zalroria.step.adcoinLogin.model.TaskModel;
import app.health.AppUtils;

/**
 * Wellness (meditation, white noise, settings, FAQ, explain page), social screens and ads.
 * Every screen here is reached by taps from the main screen: settings and the explain page from the
 * profile tab; meditation, white noise, challenges, leaderboard and invites from the sport tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WellnessSocialAdsTest {

    @Before
    public void freshApp() throws Exception {
        // Runs before every test; tests below write singleton fields such as todaySteps directly
        // and rely on starting from the state this reset leaves.
        AppScreen.resetSingletons();
        // Robolectric's player needs to be told how long each sound lasts.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Every data source reports 60,000 ms of audio and a preparation delay of 0, so
                // players prepare at once and keep playing far past any single idle step in the
                // tests.
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
    }

    /** Opens the sport tab of the main screen and builds the screen that its entry opens. */
    static ActivityController<? extends Activity> fromSportTab(NewVerActivity main, int entry) throws Exception {
        // The half-second idle lets the tab switch and its layout finish, so findViewById can find
        // the entry view inside the newly shown tab.
        main.thirdTabButton.performClick();
        AppScreen.idle(500);
        // RecordsHomeTest.open taps the given view and returns a controller for the screen that
        // tap started; callers own it and close it.
        return RecordsHomeTest.open(main, main.findViewById(entry));
    }

    @Test
    public void meditationWithSoundRecordsTheChosenMinutes() throws Exception {
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen();
                ActivityController<? extends Activity> c = fromSportTab(main.get(), R.id.sport_meditation_button)) {
            MeditationActivity activity = (MeditationActivity) c.get();
            // The options sheet is read as the latest dialog, so it must be fetched right after
            // this tap, before any other dialog opens.
            activity.findViewById(R.id.more).performClick();
            android.app.Dialog sheet = ShadowDialog.getLatestDialog();
            ((SwitchCompat) sheet.findViewById(2131297766)).setChecked(true);   // sound on
            sheet.findViewById(2131296726).performClick();                        // 5 minutes
            sheet.findViewById(2131296732).performClick();                        // ocean
            AppScreen.png("meditation-sheet.png");
            sheet.findViewById(2131296540).performClick();                        // close
            // Closing the sheet copies the choices onto the activity: 5 minutes, its label, and
            // the ocean sound's display name from resources.
            assertEquals(5, activity.minutes);
            assertEquals("5分钟", activity.presetDetailView.getText().toString());
            assertEquals(activity.getString(R.string.meditation_sound_ocean), activity.soundName);

            // The breathing rings animate for the whole session: frames come only as the clock moves.
            ShadowChoreographer.setPaused(true);
            // After 60 s of a 5-minute session, 4:00 remains; matching only the prefix 04:0
            // accepts any displayed seconds from 04:00 to 04:09.
            activity.startButton.performClick();
            AppScreen.idle(60_000);
            assertTrue(activity.running);
            assertNotNull(activity.mediaPlayer);
            assertTrue(activity.mediaPlayer.isPlaying());
            AppScreen.png("meditation-running.png");
            assertTrue(AppScreen.text().contains("04:0"));

            // Another 4 min 2 s brings the elapsed time to 5:02, so the session has ended with 2 s
            // of slack for the end-of-session callback to run.
            AppScreen.idle(4 * 60_000 + 2000);
            assertFalse(activity.running);
            // The player is released and its field set to null at the end of the session, not just
            // paused.
            assertEquals(null, activity.mediaPlayer);
            assertEquals(activity.getString(R.string.meditation_complete_msg), ShadowToast.getTextOfLatestToast());
            StepsCountModel saved = null;
            // Scans every stored record and keeps the last one with type 86, the type the finished
            // session is expected to be saved under.
            for (StepsCountModel m : StepApplication.getInstance().getStatsHelper().getAllRecords()) {
                if (m.type == 86) {
                    saved = m;
                }
            }
            assertNotNull(saved);
            // The saved duration is the chosen 5 minutes, 300,000 ms, not the 5:02 that actually
            // passed.
            assertEquals(5 * 60_000L, saved.duration);
        }
    }

    @Test
    public void whiteNoiseMixPlaysUntilTheFifteenMinuteTimerEnds() throws Exception {
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen();
                ActivityController<? extends Activity> c = fromSportTab(main.get(), R.id.sport_white_noise_button)) {
            WhiteNoiseActivity activity = (WhiteNoiseActivity) c.get();
            // Idling lets the grid lay out; before layout, findViewHolderForAdapterPosition
            // returns null and the taps below would fail.
            AppScreen.idle(100);
            RecyclerView grid = activity.recyclerView;
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();   // rain
            grid.findViewHolderForAdapterPosition(4).itemView.performClick();   // ocean waves
            AppScreen.idle(100);
            // Entries are looked up by grid position, so get(4) works while the size is only 2.
            assertEquals(2, activity.players.size());
            assertTrue(activity.players.get(0).isPlaying());
            assertTrue(activity.players.get(4).isPlaying());
            String text = AppScreen.text();
            AppScreen.png("white-noise-mix.png");
            // The status line is the playing string followed directly by the count of active
            // sounds, here 2.
            assertTrue(text, text.contains(activity.getString(R.string.playing) + 2));

            // The button toggles every sound together; checking position 0 after each tap covers
            // one pause and one resume.
            activity.playPauseButton.performClick();
            assertFalse(activity.players.get(0).isPlaying());
            activity.playPauseButton.performClick();
            assertTrue(activity.players.get(0).isPlaying());

            // A single tap sets a 15-minute timer, which the toast confirms with the number 15
            // formatted in.
            activity.timerButton.performClick();
            assertEquals(activity.getString(R.string.timer_set, 15), ShadowToast.getTextOfLatestToast());
            // 15 minutes plus 1 s passes the timer's end, after which every player is stopped and
            // removed and the status reads not playing.
            AppScreen.idle(15 * 60_000 + 1000);
            assertEquals(activity.getString(R.string.timer_ended), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.players.isEmpty());
            assertEquals(activity.getString(R.string.not_playing), activity.statusText.getText().toString());
        }
    }

    /** The settings screen, from the profile tab's 设置 row. */
    static ActivityController<? extends Activity> settings(NewVerActivity main) throws Exception {
        // The fourth tab is the profile tab, whose settings row opens the screen returned here.
        main.fourthTabButton.performClick();
        AppScreen.idle(500);
        return RecordsHomeTest.open(main, main.findViewById(R.id.menu_setting));
    }

    @Test
    public void settingsRemindersAreSavedAndScheduled() throws Exception {
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen();
                ActivityController<? extends Activity> c = settings(main.get())) {
            SettingActivity activity = (SettingActivity) c.get();
            AppScreen.idle(100);
            AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            // Counted before any change, because the app may already have scheduled alarms while
            // starting up; the final check is relative to this number.
            int before = shadowOf(alarms).getScheduledAlarms().size();

            // Each switch writes its own preferences file at the moment of the click, so the
            // values can be read back without idling.
            activity.findViewById(R.id.switch_reminder_2).performClick();        // water
            assertTrue(activity.getSharedPreferences("water_reminder_prefs", 0).getBoolean("water_reminder_enabled", false));
            activity.findViewById(R.id.switch_reminder_1).performClick();        // sedentary
            assertTrue(activity.getSharedPreferences("sedentary_prefs", 0).getBoolean("sedentary_enabled", false));

            activity.findViewById(R.id.item_reminder).performClick();            // sport reminder time
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // Sets 07:05 on the picker; only the positive button delivers the time to the app, so
            // the click below is required.
            picker.updateTime(7, 5);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppScreen.idle(100);
            String text = AppScreen.text();
            AppScreen.png("settings.png");
            // The row shows the chosen time zero-padded, so 7 and 5 appear as 07:05.
            assertTrue(text, text.contains("07:05"));
            // Exactly three new alarms, one for each of the three reminders turned on or set
            // above.
            assertEquals(before + 3, shadowOf(alarms).getScheduledAlarms().size());
        }
    }

    @Test
    public void settingsExportTheStepRecordsAsCsv() throws Exception {
        // The record is inserted before the main screen opens so the export has one known row:
        // 1,800,000 ms (30 minutes) and 3456 steps of type 1.
        StepsCountModel walk = new StepsCountModel();
        walk.type = 1;
        walk.startTime = System.currentTimeMillis();
        walk.duration = 1_800_000L;
        walk.count = 3456;
        StepApplication.getInstance().getStatsHelper().insert(walk.toRecord());
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen();
                ActivityController<? extends Activity> c = settings(main.get())) {
            SettingActivity activity = (SettingActivity) c.get();
            activity.findViewById(R.id.exportstepfile_btn).performClick();
            // Export first asks the system for a destination file; the test plays the file picker
            // by answering that request itself.
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.getAction());
            Uri file = Uri.parse("content://documents/step_records.csv");
            ByteArrayOutputStream written = new ByteArrayOutputStream();
            // Registering the output stream must come before the result is delivered, or the
            // resolver has nowhere to put what the app writes for this URI.
            shadowOf(activity.getContentResolver()).registerOutputStream(file, written);
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
            // String.split drops trailing empty strings, so a final newline after the data row
            // does not add a third line.
            String[] lines = written.toString("UTF-8").split("\n");
            assertEquals("id,startTime,useTime,steps,type,subType,distance,cal,status", lines[0]);
            assertEquals(2, lines.length);
            // The fragment matches the useTime, steps and type columns, which the header lists
            // side by side in that order.
            assertTrue(lines[1], lines[1].contains(",1800000,3456,1,"));
            assertEquals(activity.getString(2131820896), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void faqOpensFromTheProfileTab() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            c.get().fourthTabButton.performClick();
            AppScreen.idle(500);
            c.get().findViewById(R.id.menu_feedback).performClick();
            // Tapping the row only records the intent; the FAQ screen is built below from it so
            // its text can be read.
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(CommonProblemActivity.class.getName(), next.getComponent().getClassName());
            try (ActivityController<CommonProblemActivity> faq = Robolectric.buildActivity(CommonProblemActivity.class, next).setup()) {
                String text = AppScreen.text();
                AppScreen.png("faq.png");
                // The screen must show the first entry of the common_questions array, so the list
                // is filled from that resource.
                assertTrue(text, text.contains(faq.get().getResources().getStringArray(R.array.common_questions)[0]));
            }
        }
    }

    @Test
    public void collectedInformationRowIsNamedLikeThePageItOpens() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            c.get().fourthTabButton.performClick();
            AppScreen.idle(500);
            TextView row = c.get().findViewById(R.id.menu_record);
            try (ActivityController<? extends Activity> page = RecordsHomeTest.open(c.get(), row)) {
                // The record row opens a page with the int extra type set to 3; the default 0
                // makes a missing extra fail.
                assertEquals(3, page.get().getIntent().getIntExtra("type", 0));
                // The page's title view must show exactly the label of the row that opened it.
                assertEquals(((TextView) page.get().findViewById(androidx.loader.R.id.title)).getText().toString(), row.getText().toString());
            }
        }
    }

    @Test
    public void explainPageShowsItsAsset() throws Exception {
        // Three screens deep: main, then settings, then the explain entry inside settings; they
        // close in reverse order.
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen();
                ActivityController<? extends Activity> set = settings(main.get());
                ActivityController<? extends Activity> c = RecordsHomeTest.open(set.get(), set.get().findViewById(R.id.item_explain))) {
            assertTrue(c.get() instanceof ExplainActivity);
            String text = AppScreen.text();
            AppScreen.png("explain.png");
            // The expected heading comes from the page's bundled asset, so a blank page or a wrong
            // asset fails here.
            assertTrue(text, text.contains("步数、距离和卡路里是怎么计算的"));
        }
    }

    @Test
    public void postWrittenFromTheChallengeFeedAppearsInTheFeed() throws Exception {
        // Set before the main screen opens, so the post written later carries 4321 as the day's
        // steps.
        UserManager.getInstance().todaySteps = 4321;
        // Declared outside the first try so the feed intent outlives the challenge and main
        // controllers, which close before the feed is built.
        Intent next;
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen();
                ActivityController<? extends Activity> challenge = fromSportTab(main.get(), R.id.sport_challenge_button)) {
            AppScreen.png("challenge.png");
            challenge.get().findViewById(R.id.challenge_feed).performClick();
            next = shadowOf(challenge.get()).getNextStartedActivity();
        }
        try (ActivityController<SocialFeedActivity> feed = Robolectric.buildActivity(SocialFeedActivity.class, next).setup()) {
            SocialFeedActivity activity = feed.get();
            // The feed loads its items in the background; seeded records how many it starts with
            // so exactly one new post can be detected later.
            waitFor(() -> !activity.feedItems.isEmpty());
            int seeded = activity.feedItems.size();
            AppScreen.png("social-feed.png");

            // This view opens the post editor, and the test builds that editor from the started
            // intent.
            activity.findViewById(2131296994).performClick();
            Intent create = shadowOf(activity).getNextStartedActivity();
            try (ActivityController<CreatePostActivity> post = Robolectric.buildActivity(CreatePostActivity.class, create).setup()) {
                ((EditText) post.get().findViewById(R.id.create_post_content)).setText("今天走到了湖边");
                // With sharing ticked, the post is expected to carry the day's step count, which
                // shows under the text in the feed.
                post.get().shareCheckBox.setChecked(true);
                post.get().findViewById(R.id.create_post_submit).performClick();
                // Submitting works in the background and the editor finishes itself when done, so
                // the test waits for that before refreshing.
                waitFor(() -> post.get().isFinishing());
            }
            SwipeRefreshLayout swipe = activity.swipeRefreshLayout;
            // The feed is refreshed by hand because it is not resumed from the editor; the wait
            // needs one more item and the spinner stopped, so the list is settled.
            activity.refreshFeed();
            waitFor(() -> activity.feedItems.size() == seeded + 1 && !swipe.isRefreshing());
            String text = AppScreen.text();
            AppScreen.png("social-feed-post.png");
            // Post text, a line break, then 4321 followed by the step unit.
            assertTrue(text, text.contains("今天走到了湖边\n4321步"));
        }
    }

    @Test
    public void joinedChallengeCountsTodaysCountedSteps() throws Exception {
        // Permission is granted before the main screen opens so the app can register for step
        // counter events at startup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The step counter sensor reports a running total; two readings 7,000 apart are sent, each
        // followed by idling so listeners run on the main looper.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            for (float value : new float[] {5000f, 12000f}) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {value}).build());
                AppScreen.idle(200);
            }
            // The day's record is written when steps are uploaded (at start, after a sync, after a sport session).
            UserManager.getInstance().uploadSteps(c.get());
            ActivityController<? extends Activity> challenge = fromSportTab(c.get(), R.id.sport_challenge_button);
            RecyclerView list = ((ChallengeActivity) challenge.get()).challengeList;
            AppScreen.idle(100);
            // Joining the first listed challenge; the layout idle above is needed for its view
            // holder to exist.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.challenge_join).performClick();   // 7 days of 6000
            AppScreen.idle(100);
            String text = AppScreen.text();
            AppScreen.png("challenge-joined.png");
            // Progress of 1 out of 7 shows today already counts as a met day, which needs the
            // counted steps to reach the first challenge's 6000 daily target.
            assertTrue(text, text.contains(challenge.get().getString(R.string.challenge_progress_format, 1, 7)));
            assertTrue(text, text.contains(challenge.get().getString(R.string.challenge_state_day_format, 1)));
        }
    }

    @Test
    public void leaderboardRanksTodaysStepsAfterConsent() throws Exception {
        // Set before opening so the user's own entry can be told apart by its 9000 steps.
        UserManager.getInstance().todaySteps = 9000;
        try (ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen();
                ActivityController<? extends Activity> c = fromSportTab(main.get(), R.id.sport_leaderboard_button)) {
            // Opening the leaderboard asks for consent first; ranks are built only after the
            // positive button, with a short idle for that to finish.
            android.app.AlertDialog consent = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(consent);
            consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppScreen.idle(200);
            LeaderboardActivity.RankEntry mine = null;
            // Ranks are held as plain objects and cast; the user's entry is found by step count,
            // and its rank is compared as the string 4.
            for (Object o : ((LeaderboardActivity) c.get()).ranks) {
                LeaderboardActivity.RankEntry e = (LeaderboardActivity.RankEntry) o;
                if (e.steps == 9000) {
                    mine = e;
                }
            }
            assertNotNull(mine);
            assertEquals("4", mine.rank);
            AppScreen.png("leaderboard.png");
        }
    }

    @Test
    public void workoutInviteSharesTheAppForTheSignedInUser() throws Exception {
        // The server rule opens first so the main screen's startup requests reach it, and it
        // closes last.
        try (CoinServerRule server = new CoinServerRule().start();
                ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            // Sharing is meant for a signed-in user, so the test waits until the startup sign-in
            // has filled currentUser.
            waitFor(() -> UserManager.getInstance().currentUser != null);
            try (ActivityController<? extends Activity> invite = fromSportTab(c.get(), R.id.sport_invite_button)) {
                AppScreen.png("workout-invite.png");
                invite.get().findViewById(2131296549).performClick();                 // share
                Intent share = shadowOf(invite.get()).getNextStartedActivity();
                // The share screen must be told to share the app itself; the extra defaults to
                // false, so a missing extra fails.
                assertEquals(ShareFirendActivity.class.getName(), share.getComponent().getClassName());
                assertTrue(share.getBooleanExtra("share_app", false));
            }
        }
    }

    @Test
    public void inviteCodeScreenShowsItsBannerAd() throws Exception {
        try (CoinServerRule server = new CoinServerRule().start();
                ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            // Sign-in must finish first, since the profile tab row and the invite screen are used
            // as a signed-in user.
            waitFor(() -> UserManager.getInstance().currentUser != null);
            c.get().fourthTabButton.performClick();
            AppScreen.idle(500);
            c.get().findViewById(R.id.menu_activation_code).performClick();
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            try (ActivityController<WriteInviteCodeActivity> invite = Robolectric.buildActivity(WriteInviteCodeActivity.class, next).setup()) {
                AppScreen.idle(500);
                AppScreen.png("invite-code-ad.png");
                // One child in the container means the banner view was added, and the log line
                // confirms the ad reported being shown.
                assertEquals(1, invite.get().adContainer.getChildCount());
                assertTrue(logged("WriteInviteCode ad onAdShow"));
            }
        }
    }

    @Test
    public void mainScreenShowsTheFullScreenAdWithTheServerDate() throws Exception {
        try (CoinServerRule server = new CoinServerRule().start()) {
            // Cleared before the main screen opens so logged only sees messages from this run.
            ShadowLog.clear();
            try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
                // The stored ad date must equal today's date in the year/month/day form with
                // slashes, the format of the ad_time_date preference.
                String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
                waitFor(() -> today.equals(AppUtils.getPreference(c.get(), "ad_time_date", "")));
                // Waiting for the full-screen ad's close message shows it was both shown and
                // dismissed during startup.
                waitFor(() -> logged("InteractionAd+onAdClose"));
            }
        }
    }

    @Test
    public void coinTaskPlaysTheRewardVideo() throws Exception {
        try (CoinServerRule server = new CoinServerRule().start();
                ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            NewVerActivity main = c.get();
            // The second tab holds the achievements fragment whose task list is filled from the
            // server.
            main.secondTabButton.performClick();
            AppScreen.idle(500);
            RecyclerView tasks = main.achievementsFragment.taskList;
            // Waits for the adapter to exist and hold rows, then idles so the rows are laid out
            // and view holders can be found.
            waitFor(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() > 0);
            AppScreen.idle(500);
            List<TaskModel> list = main.achievementsFragment.taskAdapter.getCurrentList();
            int row = 0;
            // Skips rows in state 1 or paying 0 coins and stops at the first other row; if none
            // exists, list.get throws and the test fails.
            while (list.get(row).getState() == 1 || list.get(row).getAmount() == 0) {
                row++;
            }
            TaskModel task = list.get(row);
            tasks.findViewHolderForAdapterPosition(row).itemView.performClick();
            Intent ad = null;
            // The reward video screen starts only after the ad loads in the background, so this
            // polls up to 50 times with 100 ms of idling each.
            for (int i = 0; i < 50 && ad == null; i++) {
                AppScreen.idle(100);
                ad = shadowOf(main).getNextStartedActivity();
            }
            assertNotNull(ad);
            assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
            assertEquals("TASK_COIN", ad.getStringExtra("AD_TYPE"));
            // The default of -1 makes a missing task id fail, unless the task's own id is -1.
            assertEquals(task.getTaskId(), ad.getIntExtra("ad_task_id", -1));
            try (ActivityController<AdActivity> video = Robolectric.buildActivity(AdActivity.class, ad).setup()) {
                AppScreen.idle(500);
                // The reward log and the toast both carry the task's coin amount, and the ad
                // screen finishes itself once the reward arrives.
                assertTrue(logged("RewardAd+onRewardArrived: valid=true, amount=" + task.getAmount()));
                assertTrue(ShadowToast.showedToast(String.format(video.get().getString(2131820889), String.valueOf(task.getAmount()))));
                assertTrue(video.get().isFinishing());
            }
        }
    }

    /**
     * True when any captured log message contains the text; entries with a null message are
     * skipped.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike Supplier, holds may throw checked exceptions, so conditions can call code declared to
     * throw.
     */
    interface Condition {
        boolean holds() throws Exception;
    }

    /** Lets worker threads and the main looper run until the condition holds (at most ~15 s). */
    private static void waitFor(Condition condition) throws Exception {
        // Each round sleeps 50 ms of real time so worker threads progress, then idles the looper
        // 100 ms so their posted work runs; 100 rounds of about 150 ms give the limit, and a
        // condition already true costs no round.
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(50);
            AppScreen.idle(100);
        }
        // Rechecks after the loop so a timeout fails right here, not at a later, less clear
        // assertion.
        assertTrue(condition.holds());
    }
}
