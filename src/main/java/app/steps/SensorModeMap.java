/*
 * A static table sized by AlignmentCodes.values(2), with the slots at ordinal(1) and ordinal(2)
 * set to 1 and 2; every other slot stays 0.
 */
package app.steps;

import app.codes.AlignmentCodes;

public final class SensorModeMap {
    public static final int[] ordinals = new int[AlignmentCodes.values(2).length];

    static {
        try {
            ordinals[AlignmentCodes.ordinal(1)] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[AlignmentCodes.ordinal(2)] = 2;
        } catch (NoSuchFieldError e) {
        }

    }
}
