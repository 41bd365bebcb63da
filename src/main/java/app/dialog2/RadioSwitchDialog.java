/*
 * Holds a two-option radio group whose checked button follows the open flag each time the dialog
 * is shown. SettingConfirmListener reads the checked id back into a setting value.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.bytedance.tools.R;

public final class RadioSwitchDialog extends CommonDialog {
    public RadioGroup radioGroup;
    public boolean open = false;

    public RadioSwitchDialog(Context context) {
        super(context, R.layout.dialog_content_radio_switch_layout);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup comes after super.onCreate, which has already inflated the content layout
        // into the stub.
        this.radioGroup = (RadioGroup) this.findViewById(R.id.radio_group);
    }

    @Override
    public final void show() {
        super.show();
        if (this.radioGroup != null) {
            // true checks R.id.open and false checks R.id.close; the group is set again on every
            // show.
            if (this.open) {
                this.radioGroup.check(R.id.open);
            } else {
                this.radioGroup.check(R.id.close);
            }
        }

    }
}
