/*
 * Builds a switch lookup sized to AlignmentCodes.values(2). Only ordinal(1) maps to case 1, and
 * every other slot stays 0.
 */
package com.zalroria.step.newver.activity;

import app.codes.AlignmentCodes;

// Lookup table for switches over AlignmentCodes ordinals
public final class TabSwitchMap {
    public static final int[] tabIndexMap = new int[AlignmentCodes.values(2).length];

    static {
        try {
            tabIndexMap[AlignmentCodes.ordinal(1)] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
