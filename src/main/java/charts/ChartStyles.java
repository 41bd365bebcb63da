package charts;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.zalroria.step.models.BloodGlucoseRecord;
import com.zalroria.step.models.BloodPressureRecord;
import com.zalroria.step.models.ProfessionalWeightRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Colours, line style, empty state and x-axis labels of the health dashboard's line charts. The
 * x value of a point is its index in the (sorted) record list, and the axis shows that record's
 * date as MM-dd.
 */
public final class ChartStyles {
    /** Weight line, estimated BMI line, recorded BMI line. */
    public static final int[] WEIGHT_COLORS = {
            Color.rgb(51, 181, 229), Color.rgb(255, 152, 0), Color.rgb(76, 175, 80)};
    /** Systolic, diastolic, pulse. */
    public static final int[] BLOOD_PRESSURE_COLORS = {
            Color.rgb(255, 99, 132), Color.rgb(54, 162, 235), Color.rgb(255, 193, 7)};
    /** One colour per measurement-timing group, reused in turn. */
    public static final int[] GLUCOSE_COLORS = {
            Color.rgb(54, 162, 235), Color.rgb(255, 99, 132), Color.rgb(75, 192, 192),
            Color.rgb(255, 159, 64), Color.rgb(153, 102, 255)};

    public final Context context;

    public ChartStyles(Context context) {
        this.context = context;
    }

    /** A chart with no data shows this text in grey. */
    public void showEmptyState(LineChart chart, String text) {
        chart.setNoDataText(text);
        chart.setNoDataTextColor(Color.GRAY);
        chart.invalidate();
    }

    /** Line and circles in one colour; a secondary line is thinner and dashed. */
    public void applyLineStyle(LineDataSet set, int color, boolean secondary) {
        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(secondary ? 2f : 3f);
        set.setCircleRadius(secondary ? 3f : 4f);
        set.setDrawCircleHole(false);
        set.setValueTextSize(9f);
        if (secondary) {
            set.enableDashedLine(10f, 5f, 0f);
        }
    }

    public static String dayLabel(Date date) {
        return date == null ? "" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
    }

    public final class WeightAxisFormatter extends ValueFormatter {
        public final List<ProfessionalWeightRecord> records;

        public WeightAxisFormatter(List<ProfessionalWeightRecord> records) {
            this.records = records;
        }

        @Override
        public String getFormattedValue(float value) {
            int index = (int) value;
            return index >= 0 && index < this.records.size() ? dayLabel(this.records.get(index).measuredAt) : "";
        }
    }

    public final class BloodPressureAxisFormatter extends ValueFormatter {
        public final List<BloodPressureRecord> records;

        public BloodPressureAxisFormatter(List<BloodPressureRecord> records) {
            this.records = records;
        }

        @Override
        public String getFormattedValue(float value) {
            int index = (int) value;
            return index >= 0 && index < this.records.size() ? dayLabel(this.records.get(index).measurementTime) : "";
        }
    }

    public final class GlucoseAxisFormatter extends ValueFormatter {
        public final List<BloodGlucoseRecord> records;

        public GlucoseAxisFormatter(List<BloodGlucoseRecord> records) {
            this.records = records;
        }

        @Override
        public String getFormattedValue(float value) {
            int index = (int) value;
            return index >= 0 && index < this.records.size() ? dayLabel(this.records.get(index).measuredAt) : "";
        }
    }
}
