/*
 * Callback activity for the WeChat SDK. onCreate, onNewIntent and onActivityResult pass the
 * incoming intent to IWXAPI.handleIntent, which calls back into onReq or onResp. A mini-program
 * launch response is expected to carry today's WeChat step count in extMsg. That count replaces
 * the local count only when it is higher, and each outcome is reported with a toast. Any other
 * response is treated as a login result, whose auth code either logs in or binds to the stored
 * user. The activity sets no layout and finishes itself on most outcomes.
 */
package com.zalroria.step.wxapi;

import logging.LogUtils;

import account.UserManager;

import app.health.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalroria.step.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    /**
     * Created in onCreate; onActivityResult and onNewIntent use it, so they rely on onCreate
     * having run first.
     */
    public IWXAPI wxApi;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        wxApi.handleIntent(data, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The app is registered with the same id used to create the API, before any intent is
        // handled.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        try {
            // A false result means the intent was not an SDK callback, so no onResp will follow
            // and the activity closes at once.
            boolean handleResult = wxApi.handleIntent(getIntent(), this);
            if (!handleResult) {
                Log.d(TAG, "Invalid intent params, SDK ignored request, finishing");
                finish();
            }
        } catch (Exception e) {
            LogUtils.logException(e, new StringBuilder("Exception: "));
            finish();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest callback rather than the
        // launching intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        // The activity closes as soon as the response has been dispatched.
        finish();
    }

    @Override
    public final void onReq(BaseReq arg0) {
        //微信主动请求应用时回调
    }

    @Override
    public final void onResp(BaseResp resp) {
        Log.i(TAG, "onResp called, errCode:" + resp.errCode + ", type:" + resp.getType() +
                ", class:" + resp.getClass().getName());

        //处理小程序打开返回
        if (resp instanceof WXLaunchMiniProgram.Resp) {
            WXLaunchMiniProgram.Resp launchResp = (WXLaunchMiniProgram.Resp) resp;
            Log.i(TAG, "WXLaunchMiniProgram.Resp, errCode:" + launchResp.errCode +
                    ", errStr:" + launchResp.errStr);

            // Only errCode 0 counts as success; for any other code the toast uses errStr, or, when
            // that is null, a message built from the numeric code.
            if (launchResp.errCode != 0) {
                Log.e(TAG, "Mini program launch failed, errCode:" + launchResp.errCode +
                        ", errStr:" + launchResp.errStr);
                String errMsg = launchResp.errStr != null ? launchResp.errStr :
                        getString(R.string.wxapi_mini_program_err, launchResp.errCode);
                Toast.makeText(this, getString(R.string.wxapi_mini_program_failed, errMsg),
                        Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // extMsg is expected to hold a plain decimal step count such as "8421".
            String extraData = launchResp.extMsg;
            Log.i(TAG, "Mini program returned, extraData:" + extraData);
            Log.i(TAG, "Mini program returned, extraData type:" +
                    (extraData != null ? extraData.getClass().getName() : "null"));
            Log.i(TAG, "Mini program returned, extraData length:" +
                    (extraData != null ? extraData.length() : 0));

            getApplicationContext();
            try {
                // A null or empty payload gets a long toast instead of a parse attempt.
                if (extraData != null && !extraData.isEmpty()) {
                    Log.i(TAG, "Start handling returned step data: " + extraData);

                    // "8421" parses to 8421; text such as "8,421" or "abc" throws
                    // NumberFormatException and lands in the first catch below.
                    int wechatSteps = Integer.parseInt(extraData);
                    int currentSteps = UserManager.getInstance().todaySteps;

                    Log.i(TAG, "WeChat steps:" + wechatSteps + ", current steps:" + currentSteps);

                    // 只有当微信步数大于当前步数时才更新
                    if (wechatSteps > currentSteps) {
                        // 通过内部方法更新
                        boolean updateSuccess = UserManager.getInstance().updateStepCount(wechatSteps);

                        if (updateSuccess) {
                            Log.i(TAG, "Step count updated from " + currentSteps + " to " + wechatSteps);
                            Toast.makeText(this,
                                    R.string.wxapi_wechat_step_sync_success,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Log.w(TAG, "Step update rejected by internal safeguard");
                            Toast.makeText(this,
                                    R.string.wxapi_step_update_rejected,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (wechatSteps == 0 && currentSteps > 100) {
                        // 微信步数为0但本地步数较大，可能是获取失败
                        Log.w(TAG, "WeChat returned 0 steps but current steps(" + currentSteps + ") is high, likely fetch failure");
                        Toast.makeText(this,
                                R.string.wxapi_wechat_steps_zero,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i(TAG, "WeChat steps(" + wechatSteps + ") <= current steps("
                                + currentSteps + "), skip update");
                        Toast.makeText(this,
                                R.string.wxapi_no_need_update,
                                Toast.LENGTH_SHORT).show();
                    }

                    // All three comparison outcomes close the activity here.
                    finish();
                } else {
                    Log.w(TAG, "Mini program returned empty extraData, user may not have clicked fetch");
                    Toast.makeText(this,
                            R.string.wxapi_no_step_data,
                            Toast.LENGTH_LONG).show();
                    finish();
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, "Invalid step data format from mini program, extraData:" + extraData, e);
                Toast.makeText(this, getString(R.string.wxapi_wechat_invalid_data, extraData),
                        Toast.LENGTH_SHORT).show();
                finish();
            } catch (Exception e) {
                Log.e(TAG, "Error while handling mini program callback", e);
                LogUtils.logException(e, new StringBuilder("Exception: "));
                Toast.makeText(this, getString(R.string.wxapi_process_failed,
                        e.getMessage()), Toast.LENGTH_SHORT).show();
                finish();
            }
            // The return keeps mini-program responses out of the login switch below.
            return;
        }

        Log.i(TAG, "Handle login callback, errCode:" + resp.errCode);

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i(TAG, "User canceled or denied auth");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes every successful response reaching this switch is a
                // SendAuth.Resp; any other type throws ClassCastException.
                String code = ((SendAuth.Resp) resp).code;
                getApplicationContext();
                // A missing or empty stored user id means a fresh login with the code; otherwise
                // the code is bound to the existing user.
                String userId = (String) AppUtils.getPreference(this, "USER_ID_KEY", "");
                if (TextUtils.isEmpty(userId)) {
                    UserManager.getInstance().login(this, code);
                } else {
                    UserManager.getInstance().bindWithCode(code, userId);
                }
                Log.d(TAG, "Auth code received");
                finish();
                break;
            // Unlike every other branch, this one only logs and leaves the activity open.
            case 19:
                Log.d(TAG, "COMMAND_LAUNCH_WX_MINIPROGRAM：" + resp.getClass());
                break;
            default:
                Log.w(TAG, "Unknown errCode: " + resp.errCode);
                finish();
        }
    }
}
