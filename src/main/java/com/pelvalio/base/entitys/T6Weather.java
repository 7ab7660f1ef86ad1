package com.pelvalio.base.entitys;

/**
 * Weather widget settings and the last weather shown, stored under "weather".
 */
public class T6Weather {
    /**
     * This stays empty until a location is found. Saving stores whatever text was last set.
     */
    public String weather = "";
    public int color;
    public boolean isCustom;
}
