package app.listener;

/**
 * Result of a two-wheel hour/minute picker (RecordDialogs.showTimePicker): the selected wheel
 * positions, which are the hour and the minute.
 */
public interface PositionSelectedListener {
    void onPositionSelected(int hour, int minute);
}
