/*
 * Maps the four direction names to the constants 0 to 3 and holds start, end, current and step
 * values for a range of directions. The values are set through package-private setters and read
 * through public getters.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class CompassDirection {
    public static final int DIRECTION_NORTH = 0;
    public static final int DIRECTION_EAST = 1;
    public static final int DIRECTION_SOUTH = 2;
    public static final int DIRECTION_WEST = 3;
    public static final int NOT_FOUND = 99;
    /**
     * Order must match the DIRECTION_ constants, because parseDirection returns the array index as
     * the constant.
     */
    public static final String[] DIRECTION_NAMES = new String[]{"north", "east", "south", "west"};
    private int end;
    private int current;
    private int start;
    private int step;

    public CompassDirection() {
    }

    /**
     * Matching ignores case and uses Locale.US, so the result does not depend on the device
     * locale: "North" gives 0 and "up" gives NOT_FOUND (99). A null argument throws
     * NullPointerException.
     */
    public static int parseDirection(String textValue) {
        int index = 0;

        while (index < DIRECTION_NAMES.length) {
            if (textValue.toLowerCase(Locale.US).contentEquals(DIRECTION_NAMES[index])) {
                return index;
            }

            ++index;
        }

        return NOT_FOUND;
    }

    void setCurrent(int current) {
        this.current = current;
    }

    public int getCurrent() {
        return this.current;
    }

    public int getEnd() {
        return this.end;
    }

    public int getStep() {
        return this.step;
    }

    public int getStart() {
        return this.start;
    }

    /**
     * True when the range runs past the last direction back to the first, e.g. start 3 (west) and
     * end 1 (east).
     */
    public boolean isWrapped() {
        return this.start > this.end;
    }

    void setEnd(int end) {
        this.end = end;
    }

    void setStep(int step) {
        this.step = step;
    }

    void setStart(int start) {
        this.start = start;
    }
}
