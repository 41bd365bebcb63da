/*
 * Lets the user pick year, month, day, hour and minute on five wheel pickers, backed by a Calendar
 * whose seconds and milliseconds are kept at zero. createContentView fills the wheels, attaches
 * change listeners to year and month, and then calls syncPickers to move each wheel to the
 * calendar's fields. setTime reloads the calendar from a timestamp and resyncs. Before the view
 * exists the sync returns early, and the stored time is applied once createContentView runs.
 * updateDays rebuilds the day wheel to fit the currently selected year and month.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.loader.R;

import androidx.camera.camera2.internal.compat.workaround.b_2;

import app.callbacks.CallbackRouter;

import app.click.handlers.ClickHandler;

import com.zalroria.step.view.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class DateTimePickerDialog extends BasePopup {

    public OnTimeSelectedListener listener;
    public WheelPicker<String> yearPicker;
    public WheelPicker<String> monthPicker;
    public WheelPicker<String> dayPicker;
    public WheelPicker<String> hourPicker;
    public WheelPicker<String> minutePicker;
    public Calendar calendar;
    /**
     * Year labels as strings, rebuilt by createContentView; getSelectedYear uses the current year
     * while the list is empty.
     */
    public ArrayList years;

    public DateTimePickerDialog(Context context, OnTimeSelectedListener listener) {
        super(context, -1, -1);
        this.listener = listener;
    }

    @Override
    public final void onDismissed() {
    }

    /**
     * Day wheel positions are zero-based, so position 0 is day 1.
     */
    public final int getSelectedDay() {
        return this.dayPicker.getCurrentPosition() + 1;
    }

    /**
     * Creates the list and the calendar only when they are missing. This lets setTime and
     * createContentView run in either order without discarding a time already set.
     */
    public final void initCalendar() {
        if (this.years == null) {
            this.years = new ArrayList();
        }

        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
            // Clear seconds and milliseconds
            this.calendar.set(13, 0);
            this.calendar.set(14, 0);
        }

    }

    /**
     * The wheel position is clamped into the list's range before parsing: -1 becomes 0 (the
     * earliest year), and anything past the end becomes the last entry. A label that fails to
     * parse yields the current year.
     */
    public final int getSelectedYear() {
        if (this.years.isEmpty()) {
            return Calendar.getInstance().get(1);
        } else {
            int position = this.yearPicker.getCurrentPosition();
            position = Math.max(position, 0);
            position = Math.min(position, this.years.size() - 1);

            try {
                return Integer.parseInt((String) this.years.get(position));
            } catch (NumberFormatException ex) {
                return Calendar.getInstance().get(1);
            }
        }
    }

    @Override
    public final View createContentView(Context context, LayoutInflater inflater) {
        this.initCalendar();
        View contentView = inflater.inflate(2131493020, null);
        this.yearPicker = contentView.findViewById(2131298194);
        this.monthPicker = contentView.findViewById(2131297262);
        this.dayPicker = contentView.findViewById(2131296833);
        this.hourPicker = contentView.findViewById(2131297066);
        this.minutePicker = contentView.findViewById(2131297243);
        // The title is optional in the layout and gets fixed text when present.
        TextView tvContent = contentView.findViewById(R.id.title);
        if (tvContent != null) {
            tvContent.setText("选择记录时间");
        }

        View btnCancel = contentView.findViewById(2131296830);
        if (btnCancel != null) {
            // Cancel and confirm buttons at these two ids are optional; the buttons at the two ids
            // near the end of this method are required.
            btnCancel.setOnClickListener(new DialogClickListener(this, 0));
        }

        View btnConfirm = contentView.findViewById(2131296831);
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(EmptyClickListener.INSTANCE);
        }

        // For a current year Y, the list runs from Y-10 to Y+1, which is twelve entries.
        int yearBase = Calendar.getInstance().get(1);
        // Cleared first so that creating the view again does not append duplicate years.
        this.years.clear();

        // Offer the last ten years up to next year
        for (int i = yearBase - 10; i <= yearBase + 1; ++i) {
            this.years.add(String.valueOf(i));
        }

        this.setupPicker(this.yearPicker, this.years);
        this.fillRange(this.monthPicker, 1, 12);
        this.fillRange(this.hourPicker, 0, 23);
        this.fillRange(this.minutePicker, 0, 59);
        // updateDays reads the year and month wheels' current positions. syncPickers therefore
        // rebuilds the day list again once those wheels match the calendar.
        this.updateDays(this.calendar.get(5));

        // Only year and month get change listeners, since the number of days depends on both.
        this.yearPicker.setOnWheelChangeListener(
                new b_2(this, 7)
        );
        this.monthPicker.setOnWheelChangeListener(
                new CallbackRouter(this, 6)
        );

        // Runs after every list is loaded, so each position it sets indexes into filled data.
        this.syncPickers();

        contentView.findViewById(2131296842).setOnClickListener(new DialogClickListener(this, 1));
        contentView.findViewById(2131296431).setOnClickListener(new ClickHandler(this, 6));

        return contentView;
    }

    /**
     * -16777216 is opaque black (0xFF000000) for the selected text, and curtain and border color 0
     * is fully transparent.
     */
    public final void setupPicker(WheelPicker<String> picker, List<String> textList) {
        picker.setCyclic(false);
        picker.setDataList(textList);
        picker.setCurtainBorderColor(0);
        picker.setSelectedItemTextColor(-16777216);
        picker.setSelectedItemTextSize(46);
        picker.setItemHeightSpace(56);
        picker.setHalfVisibleItemCount(1);
        picker.setCurtainColor(0);
    }

    public final void fillRange(WheelPicker<String> picker, int start, int end) {
        ArrayList values = new ArrayList();

        for (int i = start; i <= end; ++i) {
            // "%02d" pads to two digits, so 7 becomes "07"; list position i holds start + i.
            values.add(String.format(Locale.getDefault(), "%02d", new Object[]{i}));
        }

        this.setupPicker(picker, values);
    }

    /**
     * Builds the day list for the year and month on the wheels and clamps the wanted day into
     * 1..maxDay. For example, a desired 31 in a 30-day month selects 30, which is position 29; a
     * desired 0 selects 1.
     */
    public final void updateDays(int desiredDay) {
        int year = this.getSelectedYear();
        int month = this.monthPicker.getCurrentPosition() + 1;
        Calendar tempCal = Calendar.getInstance();
        // Day 1 keeps the calendar from rolling into the next month
        tempCal.set(5, 1);
        tempCal.set(1, year);
        // Calendar.MONTH counts from 0, so the +1 above and the -1 here cancel out to the wheel
        // position.
        tempCal.set(2, month - 1);
        // getActualMaximum on DAY_OF_MONTH gives 28 to 31 and accounts for leap years, so February
        // of a leap year gives 29.
        int maxDay = tempCal.getActualMaximum(5);
        int targetDay = Math.max(desiredDay, 1);
        targetDay = Math.min(targetDay, maxDay);
        ArrayList days = new ArrayList();

        for (int i = 1; i <= maxDay; ++i) {
            days.add(String.format(Locale.getDefault(), "%02d", new Object[]{i}));
        }

        this.setupPicker(this.dayPicker, days);
        this.dayPicker.setCurrentPosition(targetDay - 1, false);
    }

    public final void syncPickers() {
        // Returns without doing anything until createContentView has assigned all five wheels.
        if (this.yearPicker != null && this.monthPicker != null && this.dayPicker != null && this.hourPicker != null && this.minutePicker != null) {
            int year = this.calendar.get(1);
            int yearIndex = this.years.indexOf(String.valueOf(year));
            // A calendar year outside the offered range, such as one twenty years back, selects
            // the last entry, which is next year.
            if (yearIndex < 0) {
                yearIndex = this.years.size() - 1;
            }

            this.yearPicker.setCurrentPosition(yearIndex, false);
            // MONTH is zero-based, like the month wheel, and HOUR_OF_DAY (0-23) and MINUTE (0-59)
            // equal their wheel positions directly.
            this.monthPicker.setCurrentPosition(this.calendar.get(2), false);
            // Days are rebuilt after year and month are positioned, so the day count matches the
            // calendar's month.
            this.updateDays(this.calendar.get(5));
            this.hourPicker.setCurrentPosition(this.calendar.get(11), false);
            this.minutePicker.setCurrentPosition(this.calendar.get(12), false);
        }

    }

    /**
     * Any timestamp of 0 or less becomes the current time. Seconds and milliseconds are zeroed
     * again, because setTimeInMillis restores them.
     */
    public final void setTime(long timestamp) {
        this.initCalendar();
        if (timestamp <= 0L) {
            timestamp = System.currentTimeMillis();
        }

        this.calendar.setTimeInMillis(timestamp);
        this.calendar.set(13, 0);
        this.calendar.set(14, 0);
        this.syncPickers();
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(long timeMillis);
    }
}
