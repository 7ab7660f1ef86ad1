/*
 * Wraps the included photo button layout and finds its button once, at construction. The tool
 * screens reach this button through the field, and the shared base screen also finds it by id.
 */
package com.pelvalio.base.databinding;

import android.view.View;
import android.widget.ImageView;

import com.pelvalio.base.R;

/**
 * Binding of include_photo: the photo button.
 */
public final class IncludePhotoBinding {
    private final View rootView;
    public final ImageView ivPhotoAddBottom;

    private IncludePhotoBinding(View rootView) {
        this.rootView = rootView;
        ivPhotoAddBottom = rootView.findViewById(R.id.iv_photo_add_bottom);
    }

    public View getRoot() {
        return rootView;
    }

    public static IncludePhotoBinding bind(View rootView) {
        return new IncludePhotoBinding(rootView);
    }
}
