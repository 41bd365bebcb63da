package chart;

/**
 * One bar or point of the BarChart/LineChart: the axis label, its value and colour, and the title
 * and value texts shown above the chart when it is selected.
 */
public class ChartBarData {
    public String label;
    public final int value;
    public final int color;
    public final String title;
    public String valueText;

    public ChartBarData(String label, int value, int color, String title) {
        this.label = label;
        this.value = value;
        this.color = color;
        this.title = title;
        this.valueText = String.valueOf(value);
    }
}
