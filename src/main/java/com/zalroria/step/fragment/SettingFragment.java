/*
 * Builds the settings and profile screen and keeps its account views in step with UserManager's
 * current user. initView pads the header for the status bar and registers a WeChat API client. It
 * hides the coin, invite and id entries when the application's enabled flag is false, then wires
 * click handlers that open other activities, copy text, open the store listing or send a WeChat
 * login request for guests. It saves the balance, total, amount, avatar, nickname and id views
 * into fields and ends by calling updateUserInfo. updateUserInfo fills those views from the
 * current user and sets which entries are visible by login state and account age.
 */
package com.zalroria.step.fragment;

import account.ImageLoader;

import account.UserManager;

import logging.LogUtils;

import app.health.AppUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalroria.step.CoinRecordActivity;
import com.zalroria.step.CommonProblemActivity;
import com.zalroria.step.MyMoneyActivity;
import com.zalroria.step.R;
import com.zalroria.step.ShareFirendActivity;
import com.zalroria.step.StepApplication;
import com.zalroria.step.UserInfoActivity;
import com.zalroria.step.WriteInviteCodeActivity;
import com.zalroria.step.YSXYActivity;
import com.zalroria.step.adcoinLogin.model.User;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SettingFragment extends BaseFragment {
    /**
     * Created in initView and used by the user-info click handler to send the login request.
     */
    public IWXAPI wxApi;

    /**
     * Assigned in initView and read by updateUserInfo, which null-checks each field before using
     * it.
     */
    public TextView balanceText, totalText, balanceAmountText, nicknameText, userIdText;
    public ImageView avatarView;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public final void initView(View rootView) {
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        int statusBarHeight = AppUtils.getStatusBarHeight(getActivity());
        rootView.findViewById(R.id.top_layout).setPadding(0, statusBarHeight, 0, 0);
        // The API is created with signature checking on and then registered under the same app id
        // string; both calls must use the same id.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // When the application flag is off, the coin menus, invite entries and coin record are
        // hidden with GONE; the id text uses INVISIBLE, so it still takes up its space.
        if (!StepApplication.getInstance().enabled) {
            rootView.findViewById(R.id.ad_coin).setVisibility(View.GONE);
            View adcoinDetail = rootView.findViewById(R.id.adcoin_menu);
            adcoinDetail.setVisibility(View.GONE);
            View mMicroId = rootView.findViewById(R.id.zalroria_id);
            mMicroId.setVisibility(View.INVISIBLE);
            View txtInviteCode = rootView.findViewById(R.id.txt_invite_code);
            txtInviteCode.setVisibility(View.GONE);
            View inviteFriend = rootView.findViewById(R.id.invite_friend);
            inviteFriend.setVisibility(View.GONE);
            View coinRecord = rootView.findViewById(R.id.coin_record);
            coinRecord.setVisibility(View.GONE);

        }

        final View loginView = rootView.findViewById(R.id.user_info_ll);
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users open their profile; guests instead get a SendAuth request with
                // the snsapi_userinfo scope and a fixed state string.
                if (!UserManager.getInstance().isGuest()) {
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    wxApi.sendReq(req);
                }
            }
        });

        View txtInviteCode = rootView.findViewById(R.id.txt_invite_code);
        txtInviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests get a toast and stay on this screen instead of opening the invite-code
                // page.
                if (UserManager.getInstance().isGuest()) {
                    Toast.makeText(getActivity(), R.string.please_login_write, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), WriteInviteCodeActivity.class);
                startActivity(intent);
            }
        });

        View withDraw = rootView.findViewById(R.id.adcoin_menu);
        withDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This click is ignored while the flag is off, even though the menu is hidden
                // then; after that it needs only a non-null current user and does not check for a
                // guest.
                if (!StepApplication.getInstance().enabled) {
                    return;
                }
                if (UserManager.getInstance().currentUser != null) {
                    Intent intent = new Intent(getActivity(), MyMoneyActivity.class);
                    startActivity(intent);
                }
            }
        });

        View copyWechat = rootView.findViewById(R.id.copy_wechat);
        copyWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The catch also covers a null activity or clipboard service, so a failed copy is
                // logged instead of crashing the app.
                try {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the fixed text "micro-target" under the clip label "Label", and then
                    // shows a success toast.
                    ClipData beau = ClipData.newPlainText("Label", "micro-target");
                    clipboard.setPrimaryClip(beau);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.setting_wechat_copy_success), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
                }
            }
        });
        View userPolicyView = rootView.findViewById(R.id.user_policy);
        userPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both policy entries open YSXYActivity, and the type extra tells them apart: 1
                // for the user policy and 2 for the privacy policy.
                Intent intent = new Intent(getActivity(), YSXYActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        View privatePolicyView = rootView.findViewById(R.id.private_policy);
        privatePolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), YSXYActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        balanceText = rootView.findViewById(R.id.balance_text);
        totalText = rootView.findViewById(R.id.total_text);
        balanceAmountText = rootView.findViewById(R.id.balance_amount);
        avatarView = rootView.findViewById(R.id.avatar);
        nicknameText = rootView.findViewById(R.id.nick_name_text);
        userIdText = rootView.findViewById(R.id.zalroria_id);

        View settingRate = rootView.findViewById(R.id.go_rate);
        settingRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
                }
            }
        });
        View commonProlem = rootView.findViewById(R.id.go_common_problem);
        commonProlem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CommonProblemActivity.class);
                startActivity(intent);
            }
        });

        // Opens the coin record without any login check; updateUserInfo controls whether this
        // entry is visible.
        rootView.findViewById(R.id.coin_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CoinRecordActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.invite_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inviting friends requires a login; otherwise a toast explains why, and the share
                // screen is opened with share_app set to true.
                if (UserManager.getInstance().isGuest()) {
                    Toast.makeText(getActivity(), R.string.error_not_login_to_check_invite_code_status, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), ShareFirendActivity.class);
                intent.putExtra("share_app", true);
                startActivity(intent);
            }
        });
        // Called last so that all view fields are assigned before they are filled in.
        updateUserInfo();
    }

    /**
     * Each view and rootView is null-checked, so missing views are skipped instead of causing a
     * crash.
     */
    public final void updateUserInfo() {
        User user = UserManager.getInstance().currentUser;
        if (user != null) {
            // One day is 1*24*60*60*1000 = 86,400,000 ms, which fits in an int; an account created
            // 25 hours ago (90,000,000 ms) is past it, so the invite-code entry is hidden.
            if (System.currentTimeMillis() - user.getCreateTime().getTime() >= 1 * 24 * 60 * 60 * 1000) {
                if (rootView != null) {
                    rootView.findViewById(R.id.txt_invite_code).setVisibility(View.GONE);
                }
            }
            if (totalText != null) {
                // The cast to int drops any fraction before the coin suffix is added, so 12.9
                // shows as "12".
                totalText.setText(((int) user.getTotal_mount()) + getResources().getString(R.string.wcoin));
            }
            if (balanceText != null) {
                balanceText.setText(((int) user.getBalance()) + getResources().getString(R.string.wcoin));
            }
            if (balanceAmountText != null) {
                // The balance is shown a second time as a formatted yuan amount followed by the
                // yuan string.
                balanceAmountText.setText(UserManager.formatYuan(user.getBalance()) + getResources().getString(R.string.yuan));
            }
            // Guests still get the coin text above, but they get the default avatar, the login
            // prompt and a hidden coin record entry.
            if (UserManager.getInstance().isGuest()) {
                if (totalText != null) {
                    avatarView.setImageResource(R.mipmap.avatar_unlog);
                }
                if (nicknameText != null) {
                    nicknameText.setText(getResources().getString(R.string.login));
                }
                if (userIdText != null) {
                    userIdText.setText(getResources().getString(R.string.setting_watch_info));
                }
                if (rootView != null) {
                    rootView.findViewById(R.id.coin_record).setVisibility(View.INVISIBLE);
                }
            } else {
                if (avatarView != null) {
                    // An empty head-image URL falls back to the bundled avatar through
                    // ImageLoader; otherwise the image is loaded from the URL.
                    if (TextUtils.isEmpty(user.getHeadImg())) {
                        ImageLoader.loadResource(avatarView, R.mipmap.avatar_unlog);
                    } else {
                        ImageLoader.loadUrl(avatarView, getActivity(), user.getHeadImg());
                    }
                }
                if (nicknameText != null) {
                    nicknameText.setText(user.getNickname());
                }
                // The coin record becomes visible for logged-in users only when the application
                // flag is on.
                if (rootView != null && StepApplication.getInstance().enabled) {
                    rootView.findViewById(R.id.coin_record).setVisibility(View.VISIBLE);
                }
                if (userIdText != null) {
                    // With no invite code yet, a fetch is started and a fixed literal is shown in
                    // its place, in the form "<microcoin_id>:<code>".
                    String id = UserManager.getInstance().getInviteCode(getActivity(), user);
                    if (TextUtils.isEmpty(id)) {
                        UserManager.getInstance().fetchInviteCode(getActivity(), true);
                    }
                    userIdText.setText(getResources().getString(R.string.microcoin_id) + ":" + (TextUtils.isEmpty(id) ? "获取中" : id));
                }
            }
        } else {
            // With no current user, the screen shows the defaults; only when the flag is on is the
            // coin record hidden and the invite-code entry shown.
            if (avatarView != null) {
                avatarView.setImageResource(R.mipmap.avatar_unlog);
            }
            if (nicknameText != null) {
                nicknameText.setText(getResources().getString(R.string.login));
            }
            if (userIdText != null) {
                userIdText.setText(getResources().getString(R.string.setting_watch_info));
            }
            if (rootView != null && StepApplication.getInstance().enabled) {
                rootView.findViewById(R.id.coin_record).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.txt_invite_code).setVisibility(View.VISIBLE);
            }
        }
    }
}
