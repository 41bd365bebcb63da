/*
 * Reacts to the ad lifecycle callbacks from TtTools for SignActivity, keeping its state in the
 * activity's adReady flag, handler and loading dialog. onResume marks an ad as ready, and onStart
 * uses up that flag to open AdActivity for a sign request. onStop and onMessage close the loading
 * dialog when it is showing.
 */
package app.click.handlers;

import android.content.Intent;
import android.widget.Toast;

import app.tools.TtTools;

import com.zalroria.step.AdActivity;
import com.zalroria.step.SignActivity;

public final class SignAdCallback extends TtTools {
    public final SignActivity activity;

    @Override
    public final void onStart() {
        // Clearing adReady before starting means a second onStart without an onResume in between
        // shows the toast instead of opening another ad screen.
        if (this.activity.adReady) {
            this.activity.adReady = false;
            Intent intent = new Intent(this.activity, AdActivity.class);
            int adDefault = AdActivity.DEFAULT_VALUE;
            intent.putExtra("AD_TYPE", "SIGN_REQUEST");
            intent.putExtra("COIN_NUM", 0);
            this.activity.startActivity(intent);
        } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(2131821242), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onResume() {
        this.activity.getApplicationContext();
        this.activity.adReady = true;
    }

    @Override
    public final void onStop() {
        // A null token removes every pending callback and message on the handler.
        this.activity.handler.removeCallbacksAndMessages((Object) null);
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

    }

    public SignAdCallback(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(String message) {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

        Toast.makeText(this.activity, this.activity.getResources().getString(2131821198), Toast.LENGTH_SHORT).show();
    }
}
