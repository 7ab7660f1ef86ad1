/*
 * Launcher activity that puts the home tab fragment into the content area.
 */
package com.pelvalio.base.ui.mime.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelvalio.base.ui.mime.main.fra.OneMainFragment;

/**
 * Launcher: shows the home tab.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, OneMainFragment.newInstance()).commit();
        }
    }
}
