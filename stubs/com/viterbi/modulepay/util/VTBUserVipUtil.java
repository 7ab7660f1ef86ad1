package com.viterbi.modulepay.util;

// Stand-in for the maker's billing module (VIP): it answers unpaid. Only a test's own call to
// setVip makes the user paid.

import android.content.Context;

public class VTBUserVipUtil {
    private static boolean vip;

    public static void setVip(boolean paid) {
        vip = paid;
    }

    public static boolean isVip() {
        return vip;
    }

    public static boolean needShowVip() {
        return true;
    }

    public static boolean userIsVipLevel(Context context) {
        return vip;
    }
}
