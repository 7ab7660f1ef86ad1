package com.pelvalio.base.entitys;

/**
 * Clock widget settings, stored under "clock"; color indexes colorData.
 */
public class T4Clock {
    /**
     * 0, the default, selects the first of the ten colours.
     */
    public int color;
    public boolean isCustom;
}
