package statistics;

/**
 * The four summary figures of the metric detail screen, each a title and a value text (the value
 * carries its unit). The third and fourth figures can be hidden.
 */
public final class StatisticsSummary {
    public String firstTitle = "";
    public String firstValue = "";
    public String secondTitle = "";
    public String secondValue = "";
    public String thirdTitle = "";
    public String thirdValue = "";
    public String fourthTitle = "";
    public String fourthValue = "";
    public boolean showThird = true;
    public boolean showFourth = true;
}
