package com.midenia.theorytest.coachmode;

public enum Level {
    FIRST, SECOND, THIRD;

    /**
     * levelNum is the ordinal, 0 FIRST to 2 THIRD; anything outside 0..2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Level fromInt(int levelNum) {
        return values()[levelNum];
    }
}
