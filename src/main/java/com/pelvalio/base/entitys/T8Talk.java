package com.pelvalio.base.entitys;

/**
 * Daily sentence widget settings, stored under "talk".
 */
public class T8Talk {
    /**
     * The default 0 selects the first entry of the colour table.
     */
    public int color;
    public boolean isCustom;
}
