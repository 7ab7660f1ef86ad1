package com.viterbi.basecore;

// Stand-in for the maker's ad and statistics service (com.viterbi.basecore): it shows no ad, only
// logs the events, and calls an event's callback straight away.

import android.app.Activity;
import android.util.Log;

public class VTBEventMgr {
    private static final VTBEventMgr INSTANCE = new VTBEventMgr();

    public interface EventCallback {
        void eventFinish();
    }

    public static VTBEventMgr getInstance() {
        return INSTANCE;
    }

    public void statEventTab(Activity activity, String tab) {
        Log.d("VTBEventMgr", "tab " + tab);
    }

    public void statEventActivity(Activity activity) {
        Log.d("VTBEventMgr", "screen " + activity.getLocalClassName());
    }

    public void statEventCommon(Activity activity, EventCallback callback) {
        callback.eventFinish();
    }
}
