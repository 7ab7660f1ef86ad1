/*
 * Initialises Paper storage when the process starts, before any screen reads a record.
 */
package com.pelvalio.base;

import android.app.Application;

import io.paperdb.Paper;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Paper.init(this);
    }
}
