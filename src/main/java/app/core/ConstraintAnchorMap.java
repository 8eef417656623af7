/*
 * Holds a lookup table from each ConstraintAnchor.Type ordinal to a fixed case number from 1 to 9.
 * The table is filled once when the class loads, and any type not listed keeps the default 0.
 */
package app.core;

// Maps anchor type ordinals to switch case indices.
class ConstraintAnchorMap {
    /**
     * Sized to the enum's value count at run time, so every ordinal is in range. For example,
     * CASE_OF_TYPE[LEFT.ordinal()] is 2.
     */
    static final int[] CASE_OF_TYPE = new int[ConstraintAnchor.Type.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // (NoSuchFieldError) skips only that entry while the rest still load.
        try {
            CASE_OF_TYPE[ConstraintAnchor.Type.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[ConstraintAnchor.Type.LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[ConstraintAnchor.Type.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[ConstraintAnchor.Type.TOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[ConstraintAnchor.Type.BOTTOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[ConstraintAnchor.Type.BASELINE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[ConstraintAnchor.Type.CENTER_X.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[ConstraintAnchor.Type.CENTER_Y.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[ConstraintAnchor.Type.NONE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
