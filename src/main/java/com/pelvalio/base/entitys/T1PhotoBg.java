package com.pelvalio.base.entitys;

/**
 * Photo widget settings, stored under "photo_bg".
 */
public class T1PhotoBg {
    /**
     * A new record starts with Java's field defaults, false and 0.
     */
    public boolean isCustom;
    public int id;
}
