// Stand-in for MPAndroidChart (not served here): ready-made colour lists for data sets.
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    private ColorTemplate() {
    }

    /** Strong flat colours: green, yellow, orange, blue, red, purple. */
    public static final int[] MATERIAL_COLORS = {
            0xFF2ECC71, 0xFFF1C40F, 0xFFE67E22, 0xFF3498DB, 0xFFE74C3C, 0xFF9B59B6
    };

    /** Bright, clearly different colours for pie slices. */
    public static final int[] COLORFUL_COLORS = {
            0xFFC12552, 0xFFFF6600, 0xFFF5C700, 0xFF6A961F, 0xFF1E88E5, 0xFF8E24AA
    };
}
