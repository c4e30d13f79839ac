/*
 * Checks that the manifest's launcher is HelpActivity and that dismissing it starts MainActivity
 * and stores the checkbox state as "hideHelp" in the default preferences. It also checks that with
 * "hideHelp" set, a start from the launcher finishes at once and forwards to MainActivity, while a
 * start flagged STARTED_FROM_MENU stays open with the box shown checked.
 */
package com.elmezo.wifibar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void launcherIsHelpAndDismissOpensMain() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is the help screen, not the network list.
        assertEquals(HelpActivity.class.getName(), launch.getComponent().getClassName());

        Activity help = Robolectric.buildActivity(HelpActivity.class, launch).setup().get();
        help.findViewById(R.id.dismaissHelpButton).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dismissStoresTheHideHelpBox() {
        Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        CheckBox box = help.findViewById(R.id.hideHelpCheckBox);
        // With fresh preferences the box starts unchecked, so one click makes it checked before
        // dismiss saves it.
        assertFalse(box.isChecked());
        box.performClick();
        help.findViewById(R.id.dismaissHelpButton).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(help).getBoolean("hideHelp", false));
    }

    @Test
    public void hiddenHelpForwardsAtStartButShowsFromTheMenu() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the activities built below already see the flag.
        sp.edit().putBoolean("hideHelp", true).commit();

        Activity atStart = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // It finishes during setup, before showing anything.
        assertTrue(atStart.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(atStart).getNextStartedActivity().getComponent().getClassName());

        Intent fromMenu = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)
                .putExtra(HelpActivity.STARTED_FROM_MENU, true);
        Activity shown = Robolectric.buildActivity(HelpActivity.class, fromMenu).setup().get();
        assertFalse(shown.isFinishing());
        // The box mirrors the stored flag, so the user can turn hiding off again from here.
        assertTrue(((CheckBox) shown.findViewById(R.id.hideHelpCheckBox)).isChecked());
    }
}
