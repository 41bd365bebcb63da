/*
 * Handles the positive button. It turns the dialog's input into a string and stores it on the
 * SettingItem held by the callback. When the string differs from callback.val$b, it writes the
 * encoded value to the setting_global_info table and swaps the row's select icon. The dialog is
 * then dismissed. For a fixed set of setting ids, a reflective call refreshes the mediation
 * privacy config. Nothing happens while the dialog has no callback.
 */
package app.dialog2;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.tools.R;
import com.bytedance.tools.ui.view.b_2;

import mediation.MediationSdk;
import privacy.PrivacyController;
import settings.SettingItem;
import storage.AdLog;
import storage.SettingStore;
import storage.ValueEncoder;

public final class SettingConfirmListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public SettingConfirmListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CommonDialog.ActionCallback actionCallback = dialog.callback;
        if (actionCallback != null) {
            b_2.a.a callback = (b_2.a.a) actionCallback;
            CommonDialog shownDialog = callback.val$a;
            // A radio dialog gives "1" when the open button is checked and "0" otherwise,
            // including when the group was never looked up. An edit dialog gives its comma-joined
            // inputs, and any other dialog type leaves the value unchanged.
            if (shownDialog instanceof RadioSwitchDialog) {
                RadioGroup radioGroup = ((RadioSwitchDialog) shownDialog).radioGroup;
                callback.this$1.val$a.value = (radioGroup != null && radioGroup.getCheckedRadioButtonId() == R.id.open) ? "1" : "0";
            } else if (shownDialog instanceof EditValueDialog) {
                callback.this$1.val$a.value = ((EditValueDialog) shownDialog).joinValues();
            }

            if (!callback.this$1.val$a.value.equals(callback.val$b)) {
                b_2.a itemListener = callback.this$1;
                Context context = itemListener.this$0.g;
                SettingItem setting = itemListener.val$a;
                int id = setting.id;
                String value = setting.value;
                // Locking on the SettingStore class object serializes this write with any other
                // block synchronized on that same class.
                synchronized (SettingStore.class) {
                    // A null or empty value is encoded as the text "null" before it is stored.
                    String encoded = ValueEncoder.encode(TextUtils.isEmpty(value) ? "null" : value);
                    ContentValues values = new ContentValues();
                    values.put("_id", id);
                    values.put("value", encoded);
                    AdLog.update(context, "setting_global_info", values, "_id=?", new String[]{String.valueOf(id)});
                }

                itemListener = callback.this$1;
                if (itemListener.this$0.e(itemListener.val$a)) {
                    ((ImageView) callback.this$1.val$b.findViewById(R.id.tt_item_select_img)).setImageResource(R.drawable.item_select);
                } else {
                    ((ImageView) callback.this$1.val$b.findViewById(R.id.tt_item_select_img)).setImageResource(R.drawable.item_unselect);
                }
            }

            // The dialog is dismissed whether or not the value changed.
            callback.val$a.dismiss();
            SettingItem changedSetting = callback.this$1.val$a;
            if (changedSetting != null) {
                int id = changedSetting.id;
                // These settings also refresh the mediation privacy config
                if (id == 22 || id == 7 || id == 17 || id == 9 || id == 11 || id == 12 || id == 10 || id == 18
                        || id == 8 || id == 13) {
                    // The method is looked up by name at run time and invoked with a null
                    // receiver, so it must be static. Any failure, including a missing method, is
                    // printed and swallowed so the click still completes.
                    try {
                        MediationSdk.class.getMethod("updateMediationPrivacyConfig", TTCustomController.class)
                                .invoke(null, new PrivacyController());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
