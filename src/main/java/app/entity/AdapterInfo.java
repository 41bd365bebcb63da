package app.entity;

/**
 * Versions a custom ad network's adapter reports for itself and for the network SDK it wraps.
 */
public class AdapterInfo {
    public String sdkVersion;
    public String adapterVersion;
}
