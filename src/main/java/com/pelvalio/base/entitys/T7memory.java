package com.pelvalio.base.entitys;

/**
 * Storage widget record, stored under "memory": percent used (bare number), remaining and total.
 */
public class T7memory {
    public int color;
    public boolean isCustom;
    /**
     * These default to empty and not null, so a new record holds no null text.
     */
    public String center = "";
    public String remain = "";
    public String all = "";
}
