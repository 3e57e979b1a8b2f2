/*
 * Shows one of two fragments in R.id.frame_main. When the "ver" extra is 1 or missing, it shows
 * account registration. For any other value, it shows password retrieval. The static instance is
 * set to the activity on each onCreate.
 */
package com.sytarix.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sytarix.R;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.fragment.FragmentRegisteredAccount;
import com.sytarix.view.fragment.FragmentRetrievePassword;

public class RegisteredRetrieve extends ToolbarActivity {
    public static RegisteredRetrieve instance;

    /**
     * Adds the fragment on top of whatever the container already holds. commit() schedules the
     * transaction instead of running it immediately.
     */
    public void addFragment(int layoutOfId, Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(layoutOfId, fragment);
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registered_retrieve;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState != null)
            return;
        // The default of 1 selects registration when the caller passes no "ver" extra.
        int ver = getIntent().getIntExtra("ver", 1);
        if (1 == ver) {
            addFragment(R.id.frame_main, new FragmentRegisteredAccount());
        } else {
            addFragment(R.id.frame_main, new FragmentRetrievePassword());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
