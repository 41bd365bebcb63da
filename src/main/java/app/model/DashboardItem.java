package app.model;

/**
 * One home-screen health card: its card type (7 water … 12) and the value text it shows.
 */
public class DashboardItem {
    public int type;
    public String value;
}
