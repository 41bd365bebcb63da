/*
 * Runnable with two modes chosen by the constructor. Mode 0 formats a start and end clock time and
 * the duration between them. Mode 1 computes a calorie target and shows or hides its result area.
 * Inputs are one-element arrays read at run time, so values written to index 0 after construction
 * are picked up by the next run. Mode 1 reuses the mode 0 fields for other values, with some typed
 * as Object so that both constructors can fill them.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;

import app.diet.DietCalculator;
import logging.LogUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * 统计刷新任务
 */
public final class StatsRefresher implements Runnable {

    /** 构造函数: 睡眠时长
     * @param startTimeView 开始时间显示
     * @param startHour     开始小时
     * @param startMinute   开始分钟
     * @param endTimeView   结束时间显示
     * @param endHour       结束小时
     * @param endMinute     结束分钟
     * @param durationView  持续时间显示
     */
    public StatsRefresher(TextView startTimeView, int[] startHour, int[] startMinute,
                   TextView endTimeView, int[] endHour, int[] endMinute, TextView durationView) {
        mode = 0;
        this.startTimeView = startTimeView;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endTimeView = endTimeView;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.durationView = durationView;
    }

    /** 构造函数: 热量计算
     * @param weightHolder 体重
     * @param heightHolder 身高
     * @param epthHolder   计算参数
     * @param tempoHolder  计算参数
     * @param sepHolder    计算参数
     * @param statsView    结果显示
     * @param chartsView   结果区域
     */
    public StatsRefresher(float[] weightHolder, int[] heightHolder, float[] epthHolder, int[] tempoHolder, int[] sepHolder, TextView statsView, View chartsView) {
        // Each mode 1 argument is stored in a mode 0 field, and run's default branch casts them
        // back in the same pairing, so any change here must be mirrored there.
        mode = 1;
        endTimeView = weightHolder;
        startHour = heightHolder;
        durationView = epthHolder;
        startMinute = tempoHolder;
        endHour = sepHolder;
        startTimeView = statsView;
        endMinute = chartsView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                TextView startTimeView = this.startTimeView;
                int[] startHour = this.startHour;
                int[] startMinute = this.startMinute;
                TextView endTimeView = (TextView) this.endTimeView;
                int[] endHour = this.endHour;
                int[] endMinute = (int[]) this.endMinute;
                TextView durationView = (TextView) this.durationView;
                
                // %02d pads to two digits; for example, hour 7 and minute 5 show as 07:05.
                startTimeView.setText(String.format(Locale.getDefault(), "%02d:%02d", startHour[0], startMinute[0]));
                endTimeView.setText(String.format(Locale.getDefault(), "%02d:%02d", endHour[0], endMinute[0]));

                // Both calendars take today's date and differ only in the hour and minute set
                // here.
                Calendar startCal = Calendar.getInstance();
                startCal.set(Calendar.HOUR_OF_DAY, startHour[0]);
                startCal.set(Calendar.MINUTE, startMinute[0]);
                startCal.set(Calendar.SECOND, 0);

                Calendar endCal = Calendar.getInstance();
                endCal.set(Calendar.HOUR_OF_DAY, endHour[0]);
                endCal.set(Calendar.MINUTE, endMinute[0]);
                endCal.set(Calendar.SECOND, 0);

                // An end earlier than the start is taken as the next day; for example, 23:00 to
                // 07:00 moves the end forward one day, giving 8 hours instead of -16.
                if (endCal.before(startCal)) endCal.add(Calendar.DAY_OF_YEAR, 1);

                // 3.6E06 is the number of milliseconds in one hour; for example, 22:30 to 06:45 is
                // 29,700,000 ms, or 8.25 h, which is shown with one decimal as 8.3h.
                double totalHours = (endCal.getTimeInMillis() - startCal.getTimeInMillis()) / 3.6E06;
                durationView.setText(String.format(Locale.getDefault(), "%.1fh", totalHours));
                break;
            }
            default:
                float[] weightHolder = (float[]) this.endTimeView;
                int[] heightHolder = this.startHour;

                float[] epthHolder = (float[]) this.durationView;
                int[] tempoHolder = this.startMinute;

                int[] sepHolder = this.endHour;
                TextView statsView = this.startTimeView;
                View chartsView = (View) this.endMinute;

                try {
                    float weight = weightHolder[0];
                    int height = heightHolder[0];
                    float epth = epthHolder[0];
                    int tempo = tempoHolder[0];
                    int sep = sepHolder[0];
                    // The target is computed only when weight, height and epth are all positive;
                    // otherwise the chart area is hidden and the stats text is left as it was.
                    if (!(weight > 0 && height > 0 && epth > 0)) {
                        if (null != chartsView) {
                            chartsView.setVisibility(View.GONE);
                        }
                    }
                    else {
                        int value = DietCalculator.calculateTarget(epth, weight, height, tempo, sep);
                        // The result area is made visible only when there is a text view to write
                        // the value into.
                        if (null != statsView) {
                            statsView.setText(value + StepApplication.getInstance().getString(R.string.unit_kcal));
                            if (null != chartsView) {
                                chartsView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
                }
                break;
        }
    }

    // 成员变量
    /** 行为模式 */
    public final int mode;
    /**
     * <p>开始时间显示</p>
     * 模式 1 下为结果显示
     */
    public final TextView startTimeView;
    /**
     * <p>开始小时</p>
     * 模式 1 下为身高
     */
    public final int[] startHour;
    /**
     * <p>开始分钟</p>
     * 模式 1 下为 tempo 参数
     */
    public final int[] startMinute;
    /**
     * <p>结束时间显示</p>
     * 模式 1 下为体重
     */
    public final Object endTimeView;
    /**
     * <p>结束小时</p>
     * 模式 1 下为 sep 参数
     */
    public final int[] endHour;
    /**
     * <p>结束分钟</p>
     * 模式 1 下为结果区域
     */
    public final Object endMinute;
    /**
     * <p>持续时间显示</p>
     * 模式 1 下为 epth 参数
     */
    public final Object durationView;
}
