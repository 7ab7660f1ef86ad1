package com.pelvalio.base.databinding;

import android.view.View;
import android.widget.ImageView;

/**
 * Binding of include_phone, whose root is the phone preview's background.
 */
public final class IncludePhoneBinding {
    public final ImageView ivPhoneBg;

    private IncludePhoneBinding(ImageView rootView) {
        ivPhoneBg = rootView;
    }

    public ImageView getRoot() {
        return ivPhoneBg;
    }

    public static IncludePhoneBinding bind(View rootView) {
        // The included layout's root must be an ImageView. Any other view makes this cast throw.
        return new IncludePhoneBinding((ImageView) rootView);
    }
}
