/*
 * Checks that opening the main screen logs the device in anonymously against the local coin
 * server, and that the account stays the same. The test waits for UserManager's current user, then
 * posts the device id stored in preferences to the server's login endpoint itself and compares the
 * returned userId and nickname. It then confirms the new-account prompt and expects the user id to
 * be stored in preferences and the nickname to appear on the fourth tab.
 */
package com.zalroria.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.newver.activity.NewVerActivity;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import account.UserManager;
import app.health.AppUtils;

/** The account with the app's server running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    @Rule
    public final CoinServerRule server = new CoinServerRule();

    @Before
    public void freshApp() throws Exception {
        AppScreen.resetSingletons();
    }

    @Test
    public void anonymousLoginAtStart() throws Exception {
        try (ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen()) {
            // okhttp answers on its own threads: let them and the main looper run
            for (int i = 0; i < 100 && UserManager.getInstance().currentUser == null; i++) {
                // This allows up to 100 rounds of a 50 ms real sleep plus 100 ms of looper time,
                // about 5 s of wall time, before the assertNotNull below fails.
                Thread.sleep(50);
                AppScreen.idle(100);
            }
            User user = UserManager.getInstance().currentUser;
            assertNotNull(user);

            // the server keeps this device's account: logging in with its id again gives the same user
            String deviceId = (String) AppUtils.getPreference(c.get(), "DEVICE_ID", "");
            // The request goes to the server directly, outside the app, with the device id the app
            // saved; setDoOutput makes HttpURLConnection send it as a POST once the body is
            // written.
            HttpURLConnection http = (HttpURLConnection) new URL(UserManager.getInstance().baseUrl() + "api/user/login").openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(("{\"deviceId\":\"" + deviceId + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            // The server wraps its answer in a data object, whose userId and nickname must equal
            // those of the account the app already holds.
            JsonObject made = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
            assertEquals(made.get("userId").getAsString(), user.getUserId());
            assertEquals(made.get("nickname").getAsString(), user.getNickname());

            // the new-account prompt: keeping the account stores its id; the profile tab shows it
            c.get().hintDialog.contentView5.findViewById(R.id.btn_ok).performClick();
            // Half a second of looper time lets the click's handlers store the preference before
            // it is read.
            AppScreen.idle(500);
            assertEquals(user.getUserId(), AppUtils.getPreference(c.get(), "USER_ID_KEY", ""));
            // Switching to the fourth tab and reading every visible window's text shows whether
            // the profile displays the nickname.
            c.get().fourthTabButton.performClick();
            AppScreen.idle(500);
            String text = AppScreen.text();
            AppScreen.png("account-profile.png");
            assertTrue(text, text.contains(user.getNickname()));
        }
    }
}
