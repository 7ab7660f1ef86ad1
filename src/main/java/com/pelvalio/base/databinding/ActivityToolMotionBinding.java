/*
 * Wraps the step screen's inflated root and binds two includes: the step preview background and
 * the photo button. Both are looked up once, in the constructor.
 */
package com.pelvalio.base.databinding;

import android.view.View;

import com.pelvalio.base.R;

/**
 * Binding of activity_tool_motion.
 */
public final class ActivityToolMotionBinding {
    private final View rootView;
    public final IncludeMotionBinding include3;
    public final IncludePhotoBinding include6;

    private ActivityToolMotionBinding(View rootView) {
        this.rootView = rootView;
        // IncludeMotionBinding casts the found view to ImageView, so include3 in this layout must
        // be an ImageView.
        include3 = IncludeMotionBinding.bind(rootView.findViewById(R.id.include3));
        include6 = IncludePhotoBinding.bind(rootView.findViewById(R.id.include6));
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityToolMotionBinding bind(View rootView) {
        return new ActivityToolMotionBinding(rootView);
    }
}
