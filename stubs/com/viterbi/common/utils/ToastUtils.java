package com.viterbi.common.utils;

// Stand-in for the maker's app framework (com.viterbi.common), which is not served: short toasts
// shown through the running application.

import android.app.ActivityThread;
import android.widget.Toast;

public class ToastUtils {
    public static void showShort(String text) {
        Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
