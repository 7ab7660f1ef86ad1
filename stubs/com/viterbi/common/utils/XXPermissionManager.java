package com.viterbi.common.utils;

// Stand-in for the maker's app framework (com.viterbi.common), which is not served: asks for
// permissions behind a confirm dialog and remembers when each was last refused.

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

public class XXPermissionManager {
    private static final long HOURS_48 = 48 * 60 * 60 * 1000L;

    public interface PermissionListener {
        void requestResult(boolean isSuccessPersmissions);
    }

    private static SharedPreferences refusals(Context context) {
        return context.getSharedPreferences("xx_permission_refusals", Context.MODE_PRIVATE);
    }

    /**
     * True while a refusal of the permission recorded here is under 48 hours old.
     */
    public static boolean checkPermissionIsDenied48Hours(Context context, String permission) {
        return System.currentTimeMillis() - refusals(context).getLong(permission, 0) < HOURS_48;
    }

    /**
     * Answers true at once when all permissions are held; else shows the message, with the prompt
     * of each asked permission, and asks for them on confirm. The owner is an activity or fragment.
     */
    public static void requestPersmissionsOnConfirmPopupPrompt(LifecycleOwner owner, boolean cancelable, boolean showCancel,
                                                               String title, String message, boolean showPrompt,
                                                               Map<String, String> promptMap, PermissionListener listener,
                                                               String... permissions) {
        FragmentActivity activity = owner instanceof Fragment ? ((Fragment) owner).requireActivity() : (FragmentActivity) owner;
        boolean granted = true;
        StringBuilder text = new StringBuilder(message);
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            if (showPrompt && promptMap.get(permission) != null) {
                text.append("\n\n").append(promptMap.get(permission));
            }
        }
        if (granted) {
            listener.requestResult(true);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                .setCancelable(cancelable)
                .setOnCancelListener(dialog -> listener.requestResult(false))
                .setPositiveButton("确定", (dialog, which) -> request(activity, listener, permissions));
        if (showCancel) {
            builder.setNegativeButton("取消", (dialog, which) -> listener.requestResult(false));
        }
        builder.show();
    }

    @SuppressWarnings("unchecked")
    private static void request(FragmentActivity activity, PermissionListener listener, String[] permissions) {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("xx_permission_" + System.nanoTime(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    SharedPreferences.Editor editor = refusals(activity).edit();
                    boolean all = true;
                    for (String permission : permissions) {
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            all = false;
                            editor.putLong(permission, System.currentTimeMillis());
                        }
                    }
                    editor.apply();
                    listener.requestResult(all);
                });
        launcher[0].launch(permissions);
    }
}
