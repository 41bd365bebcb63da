/*
 * A popup holding one wheel picker of strings and a cancel button. createContentView inflates the
 * layout, keeps it in rootView, fills the wheel with a two-item list and styles it.
 * setOkClickListener looks up the confirm view inside rootView. It must therefore be called only
 * after createContentView has run, or rootView is still null.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalroria.step.view.WheelPicker;

import java.util.ArrayList;

public final class PickerDialog extends BasePopup {
    public View rootView;
    public WheelPicker<String> wheelPicker;

    @Override
    public final View createContentView(Context context, LayoutInflater inflater) {
        this.rootView = inflater.inflate(2131493039, null);
        ArrayList<String> arr = new ArrayList<>();
        arr.add("test");
        arr.add("test2");
        wheelPicker = this.rootView.findViewById(2131297805);
        wheelPicker.setCyclic(false);
        wheelPicker.setDataList(arr);
        wheelPicker.setCurtainBorderColor(0);
        // -16777216 is 0xFF000000, which is opaque black, the same colour
        // RecordDialogs.setupPicker uses.
        wheelPicker.setSelectedItemTextColor(-16777216);
        wheelPicker.setSelectedItemTextSize(60);
        wheelPicker.setItemHeightSpace(60);
        wheelPicker.setHalfVisibleItemCount(2);
        wheelPicker.setCurtainColor(0);
        this.rootView.findViewById(2131296842).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PickerDialog.this.dismiss();
            }
        });
        return this.rootView;
    }

    @Override
    public final void onDismissed() {
    }

    public PickerDialog(Context context) {
        super(context, -1, -2);
    }

    @Override
    public final void showAtCenter() {
        super.showAtCenter();
    }

    public void setOkClickListener(View.OnClickListener listener) {
        this.rootView.findViewById(2131296431).setOnClickListener(listener);
    }
}
