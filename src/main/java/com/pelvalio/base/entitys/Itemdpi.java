package com.pelvalio.base.entitys;

/**
 * One tile of the home tab: its icon and title.
 */
public class Itemdpi {
    /**
     * icon is a drawable resource id that the adapter passes to setImageResource.
     */
    public int icon;
    public String title;

    public Itemdpi(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
