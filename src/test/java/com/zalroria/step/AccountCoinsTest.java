/*
 * Robolectric tests that drive the real activities against a running coin server. Each test opens
 * the main screen, waits for the anonymous login, clicks through child screens, then checks
 * UserManager's state and what the server stored. The started helper drains the shadow's queue of
 * launched intents, so each child screen is built from the intent its parent really sent. settle
 * waits for okhttp calls to finish, and serverUser and serverTasks query the server directly to
 * confirm writes. Screenshots are saved with AppScreen.png along the way.
 */
package com.zalroria.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.newver.activity.NewVerActivity;
import com.zalroria.step.wxapi.WXEntryActivity;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import account.UserManager;
import app.health.AppUtils;

/** Account and coins with the app's server running: login, profile, tasks, wallet, invites, achievements. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountCoinsTest {

    @Rule
    public final CoinServerRule server = new CoinServerRule();

    @Before
    public void freshApp() throws Exception {
        // Runs before every test, so state that an earlier test left in the app's singletons does
        // not carry over.
        AppScreen.resetSingletons();
    }

    /** Lets okhttp's threads and the main looper run until the condition holds. */
    /** Waits until no call to the server is running and their answers have reached the app. */
    static void settle() throws Exception {
        okhttp3.OkHttpClient http = UserManager.getInstance().httpClient;
        // The client is read once; when UserManager has none, there is nothing to wait for. A call
        // counted as finished may still have its answer queued on the main looper, which the idle
        // after it lets run.
        AppScreen.until(() -> http == null || http.dispatcher().runningCallsCount() == 0);
        AppScreen.idle(100);
    }

    /** The main screen after the anonymous login at start. */
    static ActivityController<NewVerActivity> mainScreenWithUser() throws Exception {
        ActivityController<NewVerActivity> c = MainScreenTest.openMainScreen();
        // Both must hold: a user from the anonymous login, and the new-account prompt that the
        // tests below click through.
        AppScreen.until(() -> UserManager.getInstance().currentUser != null && c.get().hintDialog != null);
        return c;
    }

    /** The latest start of the given screen (null if none); the starts before it are taken off the list. */
    static Intent started(Activity from, Class<?> screen) {
        Intent found = null;
        // Each getNextStartedActivity call removes one intent. The loop therefore empties the
        // queue and keeps the last match, so a later call for the same screen only sees starts
        // made after this one. Intents without a component are skipped.
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /** What WeChat hands the app after the user allowed the login: a SendAuth.Resp in an intent to WXEntryActivity. */
    static Intent weChatAuthAnswer(Activity from, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks success; toBundle writes the response fields into the bundle that
        // becomes the intent's extras.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 638058496;
        // The checksum extra is computed from the same content, version and package values that
        // are put beside it, so those three must be changed together.
        return new Intent(from, WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"));
    }

    @Test
    public void weChatLoginFromThePromptThenLogout() throws Exception {
        try (ActivityController<NewVerActivity> c = mainScreenWithUser()) {
            settle();
            // the new-account prompt's other button leaves the anonymous account for the login screen
            c.get().hintDialog.contentView5.findViewById(2131296842).performClick();
            // Leaving the anonymous account clears the current user before any login has happened.
            Intent toLogin = started(c.get(), MustLoginActivity.class);
            assertNull(UserManager.getInstance().currentUser);
            try (ActivityController<MustLoginActivity> login = Robolectric.buildActivity(MustLoginActivity.class, toLogin).setup()) {
                // The agreement view is clicked before verCodeRL. The WeChat answer is then
                // delivered straight to WXEntryActivity.
                login.get().findViewById(R.id.agreementView).performClick();
                login.get().findViewById(R.id.verCodeRL).performClick();
                AppScreen.png("account-login.png");
                // WeChat answers with an auth code
                try (ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class,
                        weChatAuthAnswer(login.get(), "wx-code-1")).setup()) {
                    // The entry activity finishes itself once it has handed the answer on.
                    assertTrue(wx.get().isFinishing());
                }
                // The login screen finishes only after the code has been handled, so the user
                // checks below wait for it. The new user id must also be stored under USER_ID_KEY,
                // and the main screen must be started again.
                AppScreen.until(() -> login.get().isFinishing());
                User user = UserManager.getInstance().currentUser;
                assertTrue(user.getNickname(), user.getNickname().startsWith("微信用户"));
                assertEquals(user.getUserId(), AppUtils.getPreference(login.get(), "USER_ID_KEY", ""));
                assertNotNull(started(login.get(), NewVerActivity.class));
            }
            // the profile tab shows the WeChat account; its logout entry signs out
            c.get().fourthTabButton.performClick();
            AppScreen.idle(500);
            settle();
            String nickname = UserManager.getInstance().currentUser.getNickname();
            assertTrue(AppScreen.text().contains(nickname));
            c.get().findViewById(R.id.menu_user_agreement).performClick();
            AppScreen.idle(500);
            // After sign-out, both the current user and the stored USER_ID_KEY are empty, and the
            // profile shows the logged-out text.
            assertNull(UserManager.getInstance().currentUser);
            assertEquals("", AppUtils.getPreference(c.get(), "USER_ID_KEY", ""));
            String text = AppScreen.text();
            AppScreen.png("account-logged-out.png");
            assertTrue(text, text.contains("未登录"));
        }
    }

    /** The main screen with the anonymous account kept (its id stored), on the profile tab. */
    static ActivityController<NewVerActivity> profileTabWithKeptAccount() throws Exception {
        ActivityController<NewVerActivity> c = mainScreenWithUser();
        // btn_ok is the prompt's other choice from the one the login test makes, so the tests
        // using this helper start from a stored anonymous user.
        c.get().hintDialog.contentView5.findViewById(R.id.btn_ok).performClick();
        AppScreen.idle(500);
        c.get().fourthTabButton.performClick();
        AppScreen.idle(500);
        return c;
    }

    /** The user as the server keeps it. */
    static com.google.gson.JsonObject serverUser(String path, String body) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                UserManager.getInstance().baseUrl() + "api/" + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the JSON body. Only the reply's
        // data object is returned, so callers read fields such as userId, inviteCode or nickname
        // straight from it.
        http.setDoOutput(true);
        try (java.io.OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(http.getInputStream(),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
    }

    static com.google.gson.JsonArray serverTasks() throws Exception {
        // The same POST as serverUser, but to task/list for the current user, with data read as an
        // array of tasks.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                UserManager.getInstance().baseUrl() + "api/task/list").openConnection();
        http.setDoOutput(true);
        try (java.io.OutputStream out = http.getOutputStream()) {
            out.write(("{\"userId\":\"" + UserManager.getInstance().currentUser.getUserId() + "\"}")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(http.getInputStream(),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data");
    }

    @Test
    public void profileEditIsSavedToTheServerAndShown() throws Exception {
        try (ActivityController<NewVerActivity> c = profileTabWithKeptAccount()) {
            // Each field below is confirmed with its own picker button. The values are checked on
            // the server only after the right-hand button at the end.
            c.get().findViewById(2131298192).performClick();
            Intent open = started(c.get(), UserInfoActivity.class);
            try (ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class, open).setup()) {
                UserInfoActivity a = info.get();
                a.findViewById(R.id.changename).performClick();
                a.secondOptionsPicker.input.setText("快走的人");
                a.secondOptionsPicker.contentView3.findViewById(2131296431).performClick();
                a.findViewById(R.id.changesex).performClick();
                // Sex position 1 is asserted as sex 1 and address position 2 as the city below, so
                // these positions and those assertions change together.
                a.sexPicker.picker.setCurrentPosition(1, false);
                a.sexPicker.rootView.findViewById(R.id.picker_button_confirm).performClick();
                a.findViewById(R.id.changephone).performClick();
                a.firstOptionsPicker.input.setText("13800000000");
                a.firstOptionsPicker.contentView3.findViewById(2131296431).performClick();
                a.findViewById(R.id.changeaddress).performClick();
                a.addressPicker.picker.setCurrentPosition(2, false);
                a.addressPicker.rootView.findViewById(R.id.picker_button_confirm).performClick();
                AppScreen.idle(100);
                AppScreen.png("account-userinfo.png");
                a.findViewById(R.id.right).performClick();
                // The server is queried only after the editor has finished.
                AppScreen.until(() -> a.isFinishing());
            }
            com.google.gson.JsonObject saved = serverUser("user/info",
                    "{\"userId\":\"" + UserManager.getInstance().currentUser.getUserId() + "\"}");
            assertEquals("快走的人", saved.get("nickname").getAsString());
            assertEquals(1, saved.get("sex").getAsInt());
            assertEquals("13800000000", saved.get("mobile").getAsString());
            assertEquals("上海", saved.get("address").getAsString());
            // A pause and resume cycle runs the main screen's resume path before the profile text
            // is checked for the new name.
            c.pause().resume();
            AppScreen.idle(500);
            String text = AppScreen.text();
            AppScreen.png("account-profile-saved.png");
            assertTrue(text, text.contains("快走的人"));
        }
    }

    @Test
    public void dailySignInPaysTheRewardAndStartsTheStreak() throws Exception {
        try (ActivityController<NewVerActivity> c = profileTabWithKeptAccount()) {
            c.get().secondTabButton.performClick();
            AppScreen.idle(500);
            settle();
            com.zalroria.step.fragment.AchievementsFragment centre = c.get().achievementsFragment;
            // Before signing, the button shows this not-yet-signed label; the last-year test
            // expects the same label after its old record.
            assertEquals("立即签到", centre.signInButton.getText().toString());
            centre.signInButton.performClick();
            AppScreen.idle(100);
            assertTrue(centre.signDialog.isShowing());
            // The dialog's own button performs the sign-in, and the tab button's label changes
            // once the answer has been shown.
            centre.dialogSignButton.performClick();
            final com.zalroria.step.fragment.AchievementsFragment tab = centre;
            AppScreen.until(() -> "今日已签".contentEquals(tab.signInButton.getText()));
            settle();
            // One first-day sign-in pays 120 coins. At 10000 coins to the yuan (50000 coins for 5
            // yuan, as the wallet test says), 120 coins appear as 0.01 yuan in the task centre
            // below.
            assertEquals(120L, (long) UserManager.getInstance().currentUser.getBalance());
            String text = AppScreen.text();
            AppScreen.png("account-signed.png");
            assertTrue(text, text.contains("已经连续签到 1 天"));
            assertTrue(text, text.contains("今日已签到，奖励已领取"));
            centre.signDialog.dismiss();
            AppScreen.idle(100);
            text = AppScreen.text();
            AppScreen.png("account-task-centre.png");
            assertTrue(text, text.contains("0.01元"));
        }
    }

    @Test
    public void friendsCodeIsBoundAndOwnCodeIsCopiedAndShared() throws Exception {
        // a friend on another phone has an invite code
        String friendId = serverUser("user/login", "{\"deviceId\":\"friend-phone\"}").get("userId").getAsString();
        String friendCode = serverUser("user/invite-code", "{\"userId\":\"" + friendId + "\"}").get("inviteCode").getAsString();
        try (ActivityController<NewVerActivity> c = profileTabWithKeptAccount()) {
            settle();
            c.get().findViewById(R.id.menu_bind_code).performClick();
            Intent open = started(c.get(), WriteInviteCodeActivity.class);
            try (ActivityController<WriteInviteCodeActivity> write = Robolectric.buildActivity(WriteInviteCodeActivity.class, open).setup()) {
                // The code is typed in lower case yet must end up bound exactly as the server
                // issued it, so this also covers letter case.
                write.get().inviteCodeInput.setText(friendCode.toLowerCase());
                AppScreen.png("account-invite-write.png");
                write.get().findViewById(R.id.confirm_bar).performClick();
                AppScreen.until(() -> friendCode.equals(UserManager.getInstance().currentUser.getBeInviteCode()));
            }
            c.pause().resume();
            AppScreen.idle(500);
            // Once a friend's code is bound, the bind-code menu entry is hidden.
            assertEquals(android.view.View.GONE, c.get().findViewById(R.id.menu_bind_code).getVisibility());

            // own code: the home tab's share button opens the invite screen; copy and share
            c.get().homeButton.performClick();
            AppScreen.idle(500);
            c.get().findViewById(R.id.btn_share).performClick();
            open = started(c.get(), ShareFirendActivity.class);
            try (ActivityController<ShareFirendActivity> share = Robolectric.buildActivity(ShareFirendActivity.class, open).setup()) {
                settle();
                String own = UserManager.getInstance().currentUser.getInviteCode();
                // The user's own code is six characters long and must appear on the invite screen.
                assertEquals(6, own.length());
                assertTrue(AppScreen.text().contains(own));
                share.get().findViewById(R.id.copy).performClick();
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                        share.get().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                assertEquals(own, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
                share.get().findViewById(R.id.share).performClick();
                // Sharing starts a chooser. Its wrapped send intent carries the code in its text
                // and the invite card from the images folder of the external cache as its stream.
                Intent chooser = shadowOf(share.get()).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(own));
                java.io.File card = new java.io.File(new java.io.File(share.get().getExternalCacheDir(), "images"), "邀请好友.png");
                // The card file must be larger than 1000 bytes and must be the file the stream
                // points at.
                assertTrue(card.length() > 1000);
                assertEquals(card.getName(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
                AppScreen.png("account-share.png");
                // the share counts for the day's share task
                settle();
                com.google.gson.JsonArray tasks = serverTasks();
                // Only the task with id 13, if it is listed, is checked: its state must be 0 after
                // the share.
                for (com.google.gson.JsonElement t : tasks) {
                    if (t.getAsJsonObject().get("taskId").getAsInt() == 13) {
                        assertEquals(0, t.getAsJsonObject().get("state").getAsInt());
                    }
                }
            }
        }
    }

    @Test
    public void walletShowsTheBalanceRefusesAShortWithdrawalAndListsTheRecords() throws Exception {
        try (ActivityController<NewVerActivity> c = profileTabWithKeptAccount()) {
            settle();
            String userId = UserManager.getInstance().currentUser.getUserId();
            // The sign-in is made on the server directly, and loadUserInfo refreshes the local
            // user, so the wallet opens with 120 coins without going through the sign-in dialog.
            serverUser("sign/in", "{\"userId\":\"" + userId + "\"}");
            UserManager.getInstance().loadUserInfo(c.get());
            settle();
            // the coin centre's balance opens the wallet
            c.get().secondTabButton.performClick();
            AppScreen.idle(500);
            c.get().findViewById(R.id.wallet_view).performClick();
            try (ActivityController<MyMoneyActivity> money = Robolectric.buildActivity(MyMoneyActivity.class,
                    started(c.get(), MyMoneyActivity.class)).setup()) {
                String text = AppScreen.text();
                AppScreen.png("account-wallet.png");
                assertTrue(text, text.contains("120金币"));
                assertTrue(text, text.contains("≈0.01元"));
                // 5 yuan are 50000 coins
                money.get().findViewById(R.id.tv_withdraw).performClick();
                // 120 coins are far below the 50000 needed, so the withdrawal is refused with this
                // toast.
                assertEquals("余额不足，多去走路赚金币吧", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                money.get().findViewById(R.id.btn_exchange).performClick();
                Intent open = started(money.get(), CoinRecordActivity.class);
                try (ActivityController<CoinRecordActivity> records = Robolectric.buildActivity(CoinRecordActivity.class, open).setup()) {
                    // The record list is waited on until it has an adapter, and its text must show
                    // the sign-in row and its 120 coins.
                    AppScreen.until(() -> records.get().recyclerView.getAdapter() != null);
                    AppScreen.idle(100);
                    text = AppScreen.text();
                    AppScreen.png("account-coin-records.png");
                    assertTrue(text, text.contains("每日签到"));
                    assertTrue(text, text.contains("120"));
                }
            }
        }
    }

    /** The clickable view around the text on the screen. */
    static android.view.View clickableWithText(android.view.View v, String text) {
        // Depth-first search in child order. The first TextView whose text equals the given text
        // wins, and from it the search climbs through parents to the first view with a click
        // listener. It returns null when no view matches, or when nothing up to the root is
        // clickable.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            android.view.View up = v;
            while (up != null && !up.hasOnClickListeners()) {
                up = up.getParent() instanceof android.view.View ? (android.view.View) up.getParent() : null;
            }
            return up;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = clickableWithText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMoodRecordUnlocksItsAchievement() throws Exception {
        try (ActivityController<NewVerActivity> c = profileTabWithKeptAccount()) {
            try (ActivityController<com.zalroria.step.newver.activity.MoodRecordActivity> mood = Robolectric.buildActivity(
                    com.zalroria.step.newver.activity.MoodRecordActivity.class).setup()) {
                mood.get().findViewById(2131297439).performClick();
                AppScreen.idle(500);
            }
            c.get().findViewById(R.id.menu_achievement).performClick();
            Intent open = started(c.get(), com.zalroria.step.newver.activity.AchievementsActivity.class);
            try (ActivityController<com.zalroria.step.newver.activity.AchievementsActivity> list = Robolectric.buildActivity(
                    com.zalroria.step.newver.activity.AchievementsActivity.class, open).setup()) {
                AppScreen.idle(500);
                // One mood record brings the achievement count text to 1/39.
                assertTrue(AppScreen.text().contains("1/39"));
                androidx.recyclerview.widget.RecyclerView sections = ((com.zalroria.step.newver.activity.AchievementsActivity
                        .AchievementTabFragment) list.get().fragments.get(0)).sectionListView;
                android.view.View badge = null;
                // A RecyclerView only creates the rows near its visible position, so each section
                // is scrolled to and the window searched again. If no section shows the badge,
                // badge stays null and the click below throws.
                for (int i = 0; badge == null && i < sections.getAdapter().getItemCount(); i++) {
                    sections.scrollToPosition(i);
                    AppScreen.idle(100);
                    AppScreen.text();
                    badge = clickableWithText(list.get().getWindow().getDecorView(), "心情日记");
                }
                badge.performClick();
                AppScreen.idle(500);
                String text = AppScreen.text();
                AppScreen.png("account-achievement-unlocked.png");
                // The opened badge must show the unlock-time suffix.
                assertTrue(text, text.contains(list.get().getString(R.string.achievement_unlock_time_suffix)));
            }
        }
    }

    @Test
    public void aSignInOnThisDayLastYearDoesNotCountForToday() throws Exception {
        try (ActivityController<NewVerActivity> c = profileTabWithKeptAccount()) {
            c.get().secondTabButton.performClick();
            AppScreen.idle(500);
            settle();
            com.zalroria.step.fragment.AchievementsFragment centre = c.get().achievementsFragment;
            // the server's sign-in list of a user who signed on this date a year ago
            java.util.Calendar lastYear = java.util.Calendar.getInstance();
            lastYear.add(java.util.Calendar.YEAR, -1);
            com.zalroria.step.adcoinLogin.model.SignRecord record = new com.zalroria.step.adcoinLogin.model.SignRecord();
            record.setDate(lastYear.getTime());
            // The record has today's month and day but last year's year. Fed straight to the data
            // callback, it must leave the button at the not-yet-signed label.
            centre.dataCallback.onSignRecords(new java.util.ArrayList<>(java.util.List.of(record)));
            assertEquals("立即签到", centre.signInButton.getText().toString());
        }
    }

    @Test
    public void videoTaskCardOpensTheRewardVideoOfTheVideoTask() throws Exception {
        try (ActivityController<NewVerActivity> c = profileTabWithKeptAccount()) {
            c.get().secondTabButton.performClick();
            AppScreen.idle(500);
            com.zalroria.step.fragment.AchievementsFragment centre = c.get().achievementsFragment;
            // The video task must be loaded and in state 0 before the card is tapped.
            AppScreen.until(() -> centre.videoTask != null && centre.videoTask.getState() == 0);
            AppScreen.png("account-coin-centre.png");
            // the step sync's own ad, if the sync ended before the tap, is not this one
            started(c.get(), AdActivity.class);
            c.get().findViewById(R.id.video_task_view).performClick();
            Intent ad = started(c.get(), AdActivity.class);
            // The video task card must open the ad as a coin task for task id 3.
            assertEquals("TASK_COIN", ad.getStringExtra("AD_TYPE"));
            assertEquals(3, ad.getIntExtra("ad_task_id", -1));
        }
    }

    @Test
    public void luckyWheelStopsOnTheDaysPrize() throws Exception {
        try (ActivityController<NewVerActivity> c = profileTabWithKeptAccount()) {
            c.get().secondTabButton.performClick();
            AppScreen.idle(500);
            AppScreen.until(() -> !UserManager.getInstance().taskList.isEmpty());
            int prize = -1;
            // Task 22's amount is taken as the wheel's prize. If the task is listed twice, the
            // last one wins; if it is absent, prize stays -1 and the check below fails.
            for (com.zalroria.step.adcoinLogin.model.TaskModel t : UserManager.getInstance().taskList) {
                if (t.getTaskId() == 22) {
                    prize = t.getAmount();
                }
            }
            assertTrue(prize > 0);
            c.get().findViewById(R.id.luck_reward_entry).performClick();
            try (ActivityController<LuckRewardActivity> wheel = Robolectric.buildActivity(LuckRewardActivity.class,
                    started(c.get(), LuckRewardActivity.class)).setup()) {
                // Before the spin, the screen shows the reward text formatted with 1.
                assertTrue(AppScreen.text().contains(String.format(wheel.get().getString(R.string.reward), "1")));
                wheel.get().startButton.performClick();
                AppScreen.idle(6000);
                AppScreen.png("account-wheel.png");
                com.zalroria.step.view.PieView pie = wheel.get().pieView;
                // The label is read at selectedIndex - 1 and must be the prize followed by "
                // Coins", for example "30 Coins" for an amount of 30.
                assertEquals(prize + " Coins", pie.labels[pie.selectedIndex - 1]);
            }
        }
    }
}
