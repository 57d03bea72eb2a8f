/*
 * Opens the app's screen, readying preferences first and then adding the waiting and finished
 * order fragments to their containers.
 */
package com.synevo.tuzichaoshi.module.main.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.synevo.tuzichaoshi.R;
import com.synevo.tuzichaoshi.utils.AppSharePreference;

/**
 * The launcher: the waiting orders above, the finished ones below.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the fragments exist, since their rows read stored goods through getInstance.
        AppSharePreference.init(this);
        setContentView(R.layout.activity_main);
        // After a recreate the fragment manager restores the fragments itself, so adding them
        // again would double them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.wait_container, ManageWaitFragment.newInstance(null, null))
                    .add(R.id.finish_container, ManageFinishFragment.newInstance(null, null))
                    .commit();
        }
    }
}
