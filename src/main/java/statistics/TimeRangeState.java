package statistics;

/**
 * Marks the period state of the metric detail screen. Observers only check that one was
 * published; it carries no figures.
 */
public final class TimeRangeState {
}
