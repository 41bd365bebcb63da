/*
 * Runnable that writes a Calendar into a TextView. A date on today's calendar day shows a hint
 * string followed by the time-only format, and any other date shows the full date format. The
 * Calendar, view and formats are fixed at construction, so each run recomputes the label for the
 * same Calendar object.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.zalroria.step.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期标签更新
 */
public final class DateLabelUpdater implements Runnable {

    /** 构造函数
     * @param date       日期对象
     * @param label      标签
     * @param context    上下文
     * @param timeFormat 时间格式
     * @param dateFormat 日期格式
     */
    public DateLabelUpdater(Calendar date, TextView label, Activity context, SimpleDateFormat timeFormat, SimpleDateFormat dateFormat) {
        this.date = date;
        this.label = label;
        this.context = context;
        this.timeFormat = timeFormat;
        this.dateFormat = dateFormat;
    }

    @Override
    public final void run() {
        Calendar date = this.date;
        TextView label = this.label;
        Context context = this.context;
        DateFormat timeFormat = this.timeFormat;
        DateFormat dateFormat = this.dateFormat;

        // Today is fetched on every run, so a label refreshed after midnight switches from the
        // time form to the date form.
        Calendar todayCal = Calendar.getInstance();
        // Both year and day-of-year must match; day-of-year alone would treat the same day number
        // in another year as today.
        if (date.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)
                && date.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR)) {
            label.setText(context.getString(R.string.date_time_hint) +
                    timeFormat.format(date.getTime()));
        }
        else {
            label.setText(dateFormat.format(date.getTime()));
        }
    }

    // 成员变量
    /** 日期对象 */
    public final Calendar date;
    /** 日期标签 */
    public final TextView label;
    /** 上下文 */
    public final Activity context;
    /** 时间格式 */
    public final SimpleDateFormat timeFormat;
    /** 日期格式 */
    public final SimpleDateFormat dateFormat;
}
