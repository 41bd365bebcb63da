/*
 * Handles three clicks on the water-record screen, picked by the action code. 0 closes the screen,
 * 1 opens a dialog for editing the daily target, and any other value opens the water-knowledge
 * screen. The dialog is inflated from a layout and prefilled with the current target. It offers
 * four preset amounts and a suggested amount, and a dialog button is wired to a listener that
 * holds the activity, the input field and the dialog. The suggestion comes from
 * StepUtils.estimateSteps, using the current user's sex and the latest body record of kind 2.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalroria.step.StepApplication;
import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.newver.activity.WaterKnowledgeActivity;
import com.zalroria.step.newver.activity.WaterRecordActivity;

import app.exercise.StepDatabaseHelper;
import app.health2.ActionClickListener;
import app.health2.ActionClickListener2;
import app.health2.MultiActionClickListener;
import app.log.StepUtils;

import account.UserManager;

public final class WaterRecordClickListener2 implements View.OnClickListener {
    public final int action;
    public final WaterRecordActivity activity;

    public WaterRecordClickListener2(WaterRecordActivity waterRecordActivity, int i) {
        this.action = i;
        this.activity = waterRecordActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Activity activity = this.activity;
                int i = WaterRecordActivity.zeroValue;
                activity.finish();
                return;
            case 1:
                WaterRecordActivity waterRecordActivity = this.activity;
                int i2 = WaterRecordActivity.zeroValue;
                View inflate = LayoutInflater.from(waterRecordActivity).inflate(2131493034, null);
                EditText editText = (EditText) inflate.findViewById(2131297798);
                if (editText != null) {
                    // The field is prefilled only when it exists in the layout. A missing field
                    // stays null and is still passed to the listeners below.
                    editText.setText(String.valueOf(waterRecordActivity.waterTarget));
                }
                // The two arrays pair by index: the first view is bound to 1500, the second to
                // 2000, and so on. Views missing from the layout are skipped.
                int[] iArr = {2131297398, 2131297400, 2131297401, 2131297402};
                int[] iArr2 = {1500, 2000, 2500, 3000};
                for (int i3 = 0; i3 < 4; i3++) {
                    final int i4 = iArr2[i3];
                    View findViewById = inflate.findViewById(iArr[i3]);
                    if (findViewById != null) {
                        findViewById.setOnClickListener(new ActionClickListener2(editText, i4, 4));
                    }
                }
                TextView textView = (TextView) inflate.findViewById(2131297465);
                View findViewById2 = inflate.findViewById(2131296610);
                User user = UserManager.getInstance().currentUser;
                // With no current user, the sex code defaults to 0.
                final int sex = user != null ? user.getSex() : 0;
                // 60 is the fallback when there is no repository, no record, or a record value
                // that does not parse as a number.
                float f = 60.0f;
                StepDatabaseHelper stepDatabaseHelper = waterRecordActivity.bodyRepository;
                if (stepDatabaseHelper != null) {
                    BodyRecordModel k = stepDatabaseHelper.getLatestRecord(2);
                    if (k != null) {
                        try {
                            f = Float.parseFloat(k.value);
                        } catch (Exception unused) {
                        }
                    }
                }
                final int estimateSteps = StepUtils.estimateSteps(f, sex);
                if (textView != null) {
                    // The estimate replaces the literal "1800-2100" inside the resource text. If
                    // the text lacks that substring, it is shown unchanged.
                    textView.setText(waterRecordActivity.getString(2131822952).replace("1800-2100", String.valueOf(estimateSteps)));
                }
                if (findViewById2 != null) {
                    // The same estimate is bound to this view's click listener together with the
                    // input field.
                    findViewById2.setOnClickListener(new ActionClickListener(editText, estimateSteps, 2));
                }
                // Both button listeners are null at build time; the working handler is attached
                // after show.
                AlertDialog create = new AlertDialog.Builder(waterRecordActivity, 2131886366).setView(inflate).setPositiveButton(StepApplication.getInstance().getString(2131823701), null).setNegativeButton(StepApplication.getInstance().getString(2131823699), null).create();
                if (create.getWindow() != null) {
                    create.getWindow().setBackgroundDrawableResource(17170445);
                }
                create.show();
                // Dialog buttons are available only after show. Setting the click listener on the
                // button itself replaces the dialog's built-in handling, so a click no longer
                // dismisses the dialog unless the listener does.
                create.getButton(-1).setOnClickListener(new MultiActionClickListener(waterRecordActivity, editText, create, 3));
                return;
            default:
                Context context = this.activity;
                int i5 = WaterRecordActivity.zeroValue;
                // Starts the knowledge screen on top of this one without closing it.
                context.startActivity(new Intent(context, WaterKnowledgeActivity.class));
                return;
        }
    }
}
