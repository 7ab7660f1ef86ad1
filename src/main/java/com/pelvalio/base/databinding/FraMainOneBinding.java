/*
 * Wraps the home tab's inflated root and exposes three tab TextViews, one underline view per tab,
 * and the RecyclerView that shows the tiles. Every view is found once, in the constructor, and the
 * fields keep those references for the binding's life. setOnClickListener hands the same listener
 * to the three tabs only. The underlines and the list get no listener here.
 */
package com.pelvalio.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalio.base.R;

/**
 * Binding of fra_main_one: the size tabs with their underlines, and the tile list.
 */
public final class FraMainOneBinding {
    private final View rootView;
    public final RecyclerView llOneTwoXxxdpi;
    public final TextView tvOneOneSmail;
    public final TextView tvOneOneXhdpi;
    public final TextView tvOneOneXxhdpi;
    public final View viewSmail;
    public final View viewXhdpi;
    public final View viewXxhdpi;

    /**
     * findViewById returns null for an id absent from the layout, so such a field would be null
     * rather than failing here.
     */
    private FraMainOneBinding(View rootView) {
        this.rootView = rootView;
        llOneTwoXxxdpi = rootView.findViewById(R.id.ll_one_two_xxxdpi);
        tvOneOneSmail = rootView.findViewById(R.id.tv_one_one_smail);
        tvOneOneXhdpi = rootView.findViewById(R.id.tv_one_one_xhdpi);
        tvOneOneXxhdpi = rootView.findViewById(R.id.tv_one_one_xxhdpi);
        viewSmail = rootView.findViewById(R.id.view_smail);
        viewXhdpi = rootView.findViewById(R.id.view_xhdpi);
        viewXxhdpi = rootView.findViewById(R.id.view_xxhdpi);
    }

    public View getRoot() {
        return rootView;
    }

    public static FraMainOneBinding bind(View rootView) {
        return new FraMainOneBinding(rootView);
    }

    /**
     * The layout's click variable: the three size tabs.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        tvOneOneSmail.setOnClickListener(listener);
        tvOneOneXhdpi.setOnClickListener(listener);
        tvOneOneXxhdpi.setOnClickListener(listener);
    }
}
