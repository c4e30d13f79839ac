/*
 * Shows a help screen whose checkbox lets the user skip it on later launches. The choice is stored
 * as a boolean in the default SharedPreferences. Leaving the screen always saves the checkbox
 * state, opens MainActivity and finishes this activity. The screen is skipped automatically when
 * hiding is on, unless the intent says it was opened from the menu.
 */
package com.elmezo.wifibar.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class HelpActivity extends Activity {

    public static final String STARTED_FROM_MENU = "startedFromMenu";

    private boolean hideHelp;

    private static final String HIDE_HELP = "hideHelp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);


        // Get the extras of the intent that started this activity
        Bundle extras = getIntent().getExtras();
        // Without extras, the screen counts as not started from the menu, so a saved hide setting
        // skips it.
        boolean startedFromMenu = false;
        if (extras != null) {
            startedFromMenu = extras.getBoolean(STARTED_FROM_MENU, false);
        }

        hideHelp = getHideHelpPreference();

        CheckBox checkBox = (CheckBox) findViewById(R.id.hideHelpCheckBox);
        checkBox.setChecked(hideHelp);

        // The checkbox was just set to the stored value, so dismissing here saves nothing new and
        // goes straight to MainActivity.
        if (hideHelp && !startedFromMenu) {
            dismissActivity();
        }

        Button btnDismissActivity = (Button) findViewById(R.id.dismaissHelpButton);

        btnDismissActivity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissActivity();
            }
        });

    }

    private void dismissActivity() {
        CheckBox checkBox = (CheckBox) findViewById(R.id.hideHelpCheckBox);
        boolean hideHelpCbChecked = checkBox.isChecked();
        setHideHelpPreference(hideHelpCbChecked);

        Intent intent = new Intent(HelpActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void setHideHelpPreference(boolean b) {
        // hideHelp holds the value read in onCreate, so the write is skipped when the choice is
        // unchanged. commit() writes synchronously.
        if (hideHelp == b) return;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(HIDE_HELP, b);
        editor.commit();
    }

    public boolean getHideHelpPreference() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false, so the help screen shows on first launch.
        return sp.getBoolean(HIDE_HELP, false);
    }
}
