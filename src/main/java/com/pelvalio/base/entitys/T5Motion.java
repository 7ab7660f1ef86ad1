package com.pelvalio.base.entitys;

/**
 * Step widget record, stored under "motion"; day is yyyyMMdd of the counted day, 0 before the first.
 */
public class T5Motion {
    /**
     * An eight-digit yyyyMMdd value fits an int, and 0 never equals a real day.
     */
    public int day;
    public int count;
    public int color;
    public boolean isCustom;
}
