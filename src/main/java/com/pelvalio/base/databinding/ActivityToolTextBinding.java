/*
 * Wraps the inflated root shared by the weather and daily sentence screens and binds the phone
 * preview and photo button includes. Both are looked up once, at construction.
 */
package com.pelvalio.base.databinding;

import android.view.View;

import com.pelvalio.base.R;

/**
 * Binding of activity_tool_text.
 */
public final class ActivityToolTextBinding {
    private final View rootView;
    public final IncludePhoneBinding include3;
    public final IncludePhotoBinding include6;

    private ActivityToolTextBinding(View rootView) {
        this.rootView = rootView;
        // The cast in IncludePhoneBinding means include3 must be an ImageView in this layout.
        include3 = IncludePhoneBinding.bind(rootView.findViewById(R.id.include3));
        include6 = IncludePhotoBinding.bind(rootView.findViewById(R.id.include6));
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityToolTextBinding bind(View rootView) {
        return new ActivityToolTextBinding(rootView);
    }
}
