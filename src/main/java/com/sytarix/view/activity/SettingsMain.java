/*
 * Hosts a SettingsFragment in the frame_settings container and keeps a static reference to the
 * screen in instance.
 */
package com.sytarix.view.activity;

import android.os.Bundle;

import com.sytarix.R;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.fragment.SettingsFragment;

public class SettingsMain extends ToolbarActivity {
    public static SettingsMain instance;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        // replace is run on every onCreate, so each recreation puts in a new fragment.
        getFragmentManager().beginTransaction().replace(R.id.frame_settings, new SettingsFragment()).commit();
    }
}
