package com.pelvalio.base.entitys;

/**
 * Countdown or anniversary widget settings: the name and the picked date (milliseconds).
 */
public class T2Reciprocal {
    public String name = "";
    /**
     * A new record defaults to now, so it shows zero days until a date is picked.
     */
    public long date = System.currentTimeMillis();
    public int color;
    public boolean isCustom;
}
