/*
 * Sets a settings switch's displayed state from a stored preference flag. Mode 0 reads the AI
 * suggestion flag, 1 the sedentary reminder flag, and any other value the water reminder flag.
 * These are the keys written by SettingSwitchListener and ReminderSwitchListener, so the switch
 * shows what was last saved.
 */
package app.listeners;

import android.content.Context;

import com.zalroria.step.newver.activity.SettingActivity;
import com.zalroria.step.newver.view.SwitchButton;

public final class SwitchStatusUpdater
implements Runnable {
    public final SettingActivity activity;
    public final int mode;
    public final SwitchButton switchButton;

    public SwitchStatusUpdater(SettingActivity settingActivity, SwitchButton switchButton, int mode) {
        this.mode = mode;
        this.activity = settingActivity;
        this.switchButton = switchButton;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Context context = this.activity;
                // The default is true, so the AI suggestion switch shows as on before it has ever
                // been toggled.
                switchButton.setCurStatus(context.getSharedPreferences("app_settings", 0).getBoolean("ai_suggestion_enabled", true)
                        ? SwitchButton.SwitchState.OPEN : SwitchButton.SwitchState.CLOSE);
                return;
            }
            case 1: {
                Context context = this.activity;
                // The reminder flags default to false, so these switches start off until the user
                // enables them.
                switchButton.setCurStatus(context.getSharedPreferences("sedentary_prefs", 0).getBoolean("sedentary_enabled", false)
                        ? SwitchButton.SwitchState.OPEN : SwitchButton.SwitchState.CLOSE);
                return;
            }
            // Any mode other than 0 or 1 lands here.
            default: {
                Context context = this.activity;
                switchButton.setCurStatus(context.getSharedPreferences("water_reminder_prefs", 0)
                        .getBoolean("water_reminder_enabled", false) ? SwitchButton.SwitchState.OPEN
                        : SwitchButton.SwitchState.CLOSE);
                return;
            }
        }
    }
}
