/*
 * Wraps the photo screen's inflated root and binds its included photo button. It can also route
 * the photo button, save and back clicks to one listener. Button lookups happen once, at
 * construction, except in setOnClickListener.
 */
package com.pelvalio.base.databinding;

import android.view.View;

import com.pelvalio.base.R;

/**
 * Binding of activity_tool_photo.
 */
public final class ActivityToolPhotoBinding {
    private final View rootView;
    public final IncludePhotoBinding include7;

    private ActivityToolPhotoBinding(View rootView) {
        this.rootView = rootView;
        include7 = IncludePhotoBinding.bind(rootView.findViewById(R.id.include7));
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityToolPhotoBinding bind(View rootView) {
        return new ActivityToolPhotoBinding(rootView);
    }

    /**
     * The layout's click variable: the photo button, save and back.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        include7.ivPhotoAddBottom.setOnClickListener(listener);
        // The save and back views are not kept as fields, so they are found again on every
        // setOnClickListener call.
        rootView.findViewById(R.id.bt_save).setOnClickListener(listener);
        // All three views share one listener, which must tell them apart by view id.
        rootView.findViewById(R.id.iv_title_top_left).setOnClickListener(listener);
    }
}
