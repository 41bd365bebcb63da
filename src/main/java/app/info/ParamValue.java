package app.info;

/**
 * One value the ad test tool shows on its debug page.
 */
public class ParamValue {
    public final String value;

    public ParamValue(String value) {
        this.value = value;
    }
}
