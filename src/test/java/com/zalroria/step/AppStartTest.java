/*
 * Drives the launcher activity through its agreement popup and follows each intent it records.
 * Nothing launches those intents automatically, so each next screen is built by hand from the
 * intent with Robolectric or AppScreen. The first test only inspects the popup unless the system
 * property start.accept is true. In that case it starts a coin server and opens the main screen
 * instead. acceptOpensIntroThenMainScreenAndIsRemembered launches twice within one test, so
 * whatever the first acceptance stores is still present for the second launch.
 */
package com.zalroria.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalroria.step.newver.activity.NewVerActivity;
import com.zalroria.step.newver.activity.OnboardingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher shows the privacy agreement; accepting opens the main screen (through the
 * intro on the first launch), refusing closes the app. start() is also the README's start command: it prints the screen's text and
 * writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Before
    public void freshApp() throws Exception {
        AppScreen.resetSingletons();
    }


    @Test
    public void start() throws Exception {
        // launch() resolves the manifest's launcher activity and then runs the looper for 2 s,
        // which gives the splash time to put up its agreement popup.
        try (ActivityController<? extends Activity> c = AppScreen.launch(2000)) {
            assertTrue(c.get() instanceof StartLogoActivity);
            assertNotNull(((StartLogoActivity) c.get()).pendingDialog);
            assertTrue(((StartLogoActivity) c.get()).pendingDialog.popupWindow.isShowing());
            // Boolean.getBoolean reads a system property, not an argument, so this branch is
            // skipped only when the JVM was started with start.accept set to true.
            if (!Boolean.getBoolean("start.accept")) {
                show("start.png");
                // Returning inside the try still closes the launcher controller before the method
                // ends.
                return;
            }
        }
        // -Dstart.accept=true: accept the agreement, skip the intro and show the main screen (with the app's server)
        try (CoinServerRule server = new CoinServerRule().start();
                ActivityController<NewVerActivity> main = MainScreenTest.openMainScreen()) {
            // Resources close in reverse order, so the main screen's controller is closed before
            // the server it talks to is stopped.
            show("start.png");
        }
    }

    /**
     * This prints instead of asserting, so the screen's text and the PNG's full path appear in the
     * test output for someone to read.
     */
    private static void show(String png) throws Exception {
        System.out.println("---- screen text ----\n" + AppScreen.text() + "---------------------");
        System.out.println("screenshot: " + AppScreen.png(png).getAbsolutePath());
    }

    @Test
    public void acceptOpensIntroThenMainScreenAndIsRemembered() throws Exception {
        try (ActivityController<? extends Activity> c = AppScreen.launch(500)) {
            StartLogoActivity splash = (StartLogoActivity) c.get();
            // okButton accepts the agreement. The 1.5 s of looper time that follows lets the
            // splash start its next activity and finish.
            splash.pendingDialog.okButton.performClick();
            AppScreen.idle(1500);
            // The very first launch shows the intro pages; skipping them opens the main screen.
            Intent next = shadowOf(splash).getNextStartedActivity();
            // getNextStartedActivity removes the intent it returns, so each recorded start can be
            // read once only.
            assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            // The intro is built from the exact intent the splash sent, so any extras in it reach
            // the intro too.
            try (ActivityController<OnboardingActivity> intro = Robolectric.buildActivity(OnboardingActivity.class, next).setup()) {
                intro.get().findViewById(R.id.skip_btn).performClick();
                assertEquals(NewVerActivity.class.getName(),
                        shadowOf(intro.get()).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // The next start skips the agreement and the intro.
        try (ActivityController<? extends Activity> c = AppScreen.launch(1500)) {
            // A null pendingDialog means the second launch created no agreement popup, because the
            // acceptance from the first launch was kept.
            assertEquals(null, ((StartLogoActivity) c.get()).pendingDialog);
            assertEquals(NewVerActivity.class.getName(),
                    shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void refusingClosesTheApp() throws Exception {
        try (ActivityController<? extends Activity> c = AppScreen.launch(500)) {
            StartLogoActivity splash = (StartLogoActivity) c.get();
            // cancelButton refuses the agreement. After it the splash must finish, start nothing
            // and dismiss the popup.
            splash.pendingDialog.cancelButton.performClick();
            AppScreen.idle(1500);
            assertTrue(splash.isFinishing());
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
            // Finishing the activity is not enough here: the popup window itself must also be
            // gone.
            assertTrue(!splash.pendingDialog.popupWindow.isShowing());
        }
    }

    @Test
    public void agreementLinksOpenTheDocuments() throws Exception {
        try (ActivityController<? extends Activity> c = AppScreen.launch(500)) {
            StartLogoActivity splash = (StartLogoActivity) c.get();
            // the user-agreement line opens type 2, the privacy line type 1
            splash.pendingDialog.contentView.findViewById(R.id.agreement_user_link).performClick();
            Intent doc = shadowOf(splash).getNextStartedActivity();
            assertEquals(YSXYActivity.class.getName(), doc.getComponent().getClassName());
            // The type extra, read with a default of 0 when absent, chooses which document
            // YSXYActivity shows.
            assertEquals(2, doc.getIntExtra("type", 0));
            try (ActivityController<YSXYActivity> page = Robolectric.buildActivity(YSXYActivity.class, doc).setup()) {
                assertEquals("用户协议", ((TextView) page.get().findViewById(R.id.title)).getText().toString());
                assertTrue(((TextView) page.get().findViewById(R.id.content)).getText().toString().contains("金币规则"));
            }
            // The same popup stays open after the first link starts its page, so the second link
            // is tapped without relaunching.
            splash.pendingDialog.contentView.findViewById(R.id.agreement_privacy_link).performClick();
            doc = shadowOf(splash).getNextStartedActivity();
            assertEquals(1, doc.getIntExtra("type", 0));
            try (ActivityController<YSXYActivity> page = Robolectric.buildActivity(YSXYActivity.class, doc).setup()) {
                assertEquals("隐私政策", ((TextView) page.get().findViewById(R.id.title)).getText().toString());
                // The privacy document is loaded into a WebView from a bundled asset, so it is
                // checked through the shadow's last loaded URL rather than through text.
                assertEquals("file:///android_asset/privacy_wbyd.html",
                        shadowOf((WebView) page.get().findViewById(R.id.web)).getLastLoadedUrl());
            }
        }
    }
}
