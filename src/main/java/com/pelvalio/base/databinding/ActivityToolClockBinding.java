/*
 * Wraps the clock screen's inflated root and binds its included photo button layout. The lookup
 * runs once, in the constructor, and bind only wraps a view that is already inflated.
 */
package com.pelvalio.base.databinding;

import android.view.View;

import com.pelvalio.base.R;

/**
 * Binding of activity_tool_clock.
 */
public final class ActivityToolClockBinding {
    private final View rootView;
    public final IncludePhotoBinding include6;

    private ActivityToolClockBinding(View rootView) {
        this.rootView = rootView;
        include6 = IncludePhotoBinding.bind(rootView.findViewById(R.id.include6));
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityToolClockBinding bind(View rootView) {
        return new ActivityToolClockBinding(rootView);
    }
}
