/*
 * Shows two wheels for hour (00-23) and minute (00-59), each wheel's zero-based position equaling
 * the value it shows. createContentView inflates the layout, sets the title from a string
 * resource, fills both wheels and wires cancel and confirm to shared handlers. setSelection does
 * nothing while the wheels are null. setTitleText, by contrast, needs contentView4 to be inflated
 * already.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.loader.R;

import app.click.handlers.ClickHandler;
import app.click.handlers.ProgressDialog2;

import com.zalroria.step.view.WheelPicker;

import java.util.ArrayList;

public final class HourMinutePickerDialog extends BasePopup {

    public OnHourMinuteSelectedListener listener;
    public WheelPicker<String> hourPicker;
    public WheelPicker<String> minutePicker;
    public View contentView4;

    public HourMinutePickerDialog(Context context, OnHourMinuteSelectedListener listener) {
        super(context, -1, -2);
        this.listener = listener;
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final View createContentView(Context context, LayoutInflater inflater) {
        this.contentView4 = inflater.inflate(2131493042, null);
        this.hourPicker = this.contentView4.findViewById(2131297066);
        this.minutePicker = this.contentView4.findViewById(2131297243);
        TextView tvContent = this.contentView4.findViewById(R.id.title);
        if (tvContent != null) {
            // The title view is optional in the layout and is set only when found.
            androidx.activity.result.a.t(2131822006, tvContent);
        }

        this.setupPicker(this.hourPicker, 24);
        this.setupPicker(this.minutePicker, 60);
        this.contentView4.findViewById(2131296842).setOnClickListener(new ProgressDialog2(this, 2));
        this.contentView4.findViewById(2131296431).setOnClickListener(new ClickHandler(this, 7));
        return this.contentView4;
    }

    /**
     * Fills the wheel with labels "00" up to count-1, so 24 gives "00".."23" and 60 gives
     * "00".."59". Selected text is black at size 60, and the curtain is transparent.
     */
    public final void setupPicker(WheelPicker picker, int count) {
        picker.setCyclic(false);
        ArrayList dataList = new ArrayList();

        for (int i = 0; i < count; ++i) {
            dataList.add(String.format("%02d", i) + "");
        }

        picker.setDataList(dataList);
        picker.setCurtainBorderColor(0);
        picker.setSelectedItemTextColor(-16777216);
        picker.setSelectedItemTextSize(60);
        picker.setItemHeightSpace(60);
        picker.setHalfVisibleItemCount(1);
        picker.setCurtainColor(0);
    }

    /**
     * Because position equals value, hour 9 and minute 5 select "09" and "05".
     */
    public final void setSelection(int hour, int minute) {
        if (this.hourPicker != null && this.minutePicker != null) {
            this.hourPicker.setCurrentPosition(hour);
            this.minutePicker.setCurrentPosition(minute);
        }
    }

    /**
     * Looks the title up on each call and does nothing if the layout lacks it.
     */
    public final void setTitleText(String title) {
        TextView tvContent = this.contentView4.findViewById(R.id.title);
        if (tvContent != null) {
            tvContent.setText(title);
        }
    }

    public interface OnHourMinuteSelectedListener {
        void onHourMinuteSelected(int hour, int minute);
    }
}
