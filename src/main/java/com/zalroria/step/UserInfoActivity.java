/*
 * Shows the signed-in user's profile from UserManager.currentUser and wires the edit rows and the
 * save button to click-listener classes that receive this activity. The fields are public because
 * classes such as AddressPickerListener and SexPickerListener read the pickers and write into the
 * text views directly. userUpdateListener is registered with UserManager in onCreate and removed
 * in onDestroy. Between those calls it fills in a fetched invite code. After a save, if
 * loadingDialog is showing, it dismisses the dialog, shows a toast and closes the screen.
 */
package com.zalroria.step;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import account.CoinRecordListener;
import account.ImageLoader;
import account.UserManager;
import app.dialog.LoadingDialog;
import app.dialog.TextInputDialog;
import app.dialog.WheelPickerDialog;
import app.click.handlers.UserInfoClickListener;
import app.click.handlers.UserInfoEditClickListener;
import app.health.AppUtils;

import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.common.BaseActivity;

public class UserInfoActivity extends BaseActivity
{

    public ImageView headImageView;
    public TextView nicknameView,userIdView,sexView,mobileView,addressView,inviteCodeView;
    public WheelPickerDialog sexPicker,addressPicker;

    public TextInputDialog firstOptionsPicker, secondOptionsPicker;

    public LoadingDialog loadingDialog;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info);

        // Registered before the null-user check, so an early finish still reaches onDestroy, which
        // unregisters it.
        UserManager.getInstance().addListener(userUpdateListener);

        // A top padding equal to the status bar height keeps the title bar's content clear of the
        // status bar.
        findViewById(R.id.title_bar).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        final TextView titleView = findViewById(androidx.loader.R.id.title);
        titleView.setText(getResources().getString(R.string.userinfo));

        TextView right = findViewById(R.id.right);
        right.setText(getResources().getString(R.string.save));
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new UserInfoEditClickListener(this,0));

        getApplicationContext();

        addressView = findViewById(R.id.address);
        sexView = findViewById(R.id.sex);
        mobileView = findViewById(R.id.mobile);
        nicknameView = findViewById(R.id.nickname);
        userIdView = findViewById(R.id.account);
        inviteCodeView = findViewById(R.id.invite_code);
        headImageView = findViewById(R.id.head_image);

        User user = UserManager.getInstance().currentUser;
        if (user == null)
        {
            // should not been null, quite activity
            finish();
            return;
        }

        addressView.setText(textOrPending(user.getAddress()));
        // A sex value of 0 shows the male string; any other value, for example 1 or 2, shows the
        // female string.
        sexView.setText(user.getSex() == 0?
                StepApplication.getInstance().getString(R.string.male):
                StepApplication.getInstance().getString(R.string.female));
        mobileView.setText(textOrPending(user.getMobile()));
        nicknameView.setText(textOrPending(user.getNickname()));
        userIdView.setText("id:" + user.getUserId());

        // An empty cached code starts a fetch, and the placeholder stays on screen until
        // onUserUpdated receives code 1010 with a non-empty code.
        String inviteCode = UserManager.getInstance().getInviteCode(this,user);
        if (TextUtils.isEmpty(inviteCode))
            UserManager.getInstance().fetchInviteCode(this,true);
        inviteCodeView.setText(TextUtils.isEmpty(inviteCode) ? "获取中" : inviteCode);

        // An empty head image URL falls back to the bundled default avatar instead of a network
        // load.
        if (TextUtils.isEmpty(user.getHeadImg()))
            ImageLoader.loadResource(headImageView,R.mipmap.userdefault);
        else
            ImageLoader.loadUrl(headImageView,this,user.getHeadImg());

        View addressEdit = findViewById(R.id.changeaddress);
        addressEdit.setOnClickListener(new UserInfoEditClickListener(this,1));
        View sexEdit = findViewById(R.id.changesex);
        sexEdit.setOnClickListener(new UserInfoClickListener(this,1));
        View nameEdit = findViewById(R.id.changename);
        nameEdit.setOnClickListener(new UserInfoClickListener(this,0));
        View phoneEdit = findViewById(R.id.changephone);
        phoneEdit.setOnClickListener(new UserInfoEditClickListener(this, 2));
        View editView = findViewById(R.id.btn_edit);
        editView.setOnClickListener(new UserInfoClickListener(this,2));
    }

    /**
     * Returns the placeholder for null, for empty text, or for a literal "null" in any case with
     * spaces around it, so " NULL " maps to it; otherwise it returns the trimmed text, so " Tom "
     * gives "Tom" and "   " gives an empty string.
     */
    public final String textOrPending(String text)
    {
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text.trim()) ?
                "获取中" :
                text.trim();
    }

    /**
     * Created along with the activity instance, so it already exists when onCreate registers it.
     */
    public CoinRecordListener userUpdateListener = new CoinRecordListener()
    {
        @Override
        public void onError(int code, String msg)
        {
            // Handler() binds to the calling thread's looper, so the work is queued and runs after
            // this callback returns rather than inside it.
            new Handler().post(new androidx.camera.view.d_2(UserInfoActivity.this, code, 1));
        }

        @Override
        public void onUserUpdated(final int code, final User data)
        {
            // 1010: the invite code asked for in onCreate
            if (code == 1010 && !TextUtils.isEmpty(data.getInviteCode()))
            {
                inviteCodeView.setText(data.getInviteCode());
            }
            // 1002: user info saved
            if (code == 1002 && loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_suc),Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Removing it stops later user updates from reaching this destroyed activity's views.
        UserManager.getInstance().removeListener(userUpdateListener);
    }

}
