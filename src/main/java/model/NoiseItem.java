package model;

/**
 * One white-noise tile: its name, emoji and the raw sound it plays.
 */
public class NoiseItem {
    public final String name;
    public final String emoji;
    public final int soundResId;

    public NoiseItem(String name, String emoji, int soundResId) {
        this.name = name;
        this.emoji = emoji;
        this.soundResId = soundResId;
    }
}
