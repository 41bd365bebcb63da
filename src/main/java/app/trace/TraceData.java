package app.trace;

/**
 * One saved GPS trace file: when the trace started, how far it went (metres) and where the file is.
 */
public class TraceData {
    public long timestamp;
    public float distance;
    public String path;
}
