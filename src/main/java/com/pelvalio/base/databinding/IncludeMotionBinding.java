/*
 * Binding whose root is itself the preview ImageView. bind casts the given view, so passing any
 * view that is not an ImageView throws ClassCastException.
 */
package com.pelvalio.base.databinding;

import android.view.View;
import android.widget.ImageView;

/**
 * Binding of include_motion, whose root is the step preview's background.
 */
public final class IncludeMotionBinding {
    public final ImageView ivMotionBg;

    private IncludeMotionBinding(ImageView rootView) {
        ivMotionBg = rootView;
    }

    public ImageView getRoot() {
        return ivMotionBg;
    }

    public static IncludeMotionBinding bind(View rootView) {
        return new IncludeMotionBinding((ImageView) rootView);
    }
}
