/*
 * Drives IconSelectActivity for one network name and checks the 24-icon grid. In trial state only
 * six positions are enabled and the trial title and clear-button texts are used, while after
 * setPaid all are enabled. Clicking an icon stores its drawable id under the network name in both
 * WifiBarHelper.iconConfigMap and the default preferences, leaves the other settings in that file
 * alone, toasts and returns to MainActivity, and the clear button removes the entry from both
 * places.
 */
package com.elmezo.wifibar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IconSelectActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * WifiBarHelper's static state survives from one test to the next in the same JVM. Resetting
     * it on both sides keeps the trial flag and icon choices from leaking into this class or out
     * of it.
     */
    @Before
    @After
    public void newProcess() throws Exception {
        WifiBarHelperTest.newProcess();
    }

    /**
     * Sends the network name under the same extra key MainActivity uses.
     */
    private Activity chooserFor(String ssid) {
        Intent intent = new Intent(app, IconSelectActivity.class).putExtra(WifiBarHelper.SSID, ssid);
        return Robolectric.buildActivity(IconSelectActivity.class, intent).setup().get();
    }

    /**
     * Collects the adapter positions that are enabled. It also asserts that all 24 icons are
     * listed whatever the version, so only their enabled state differs.
     */
    private static List<Integer> enabledPositions(Activity chooser) {
        ListAdapter adapter = ((GridView) chooser.findViewById(R.id.gallery1)).getAdapter();
        List<Integer> enabled = new ArrayList<Integer>();
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.isEnabled(i)) enabled.add(i);
        assertEquals(24, adapter.getCount());
        return enabled;
    }

    @Test
    public void trialOffersSixIconsAndSaysTrialUntilPaid() {
        Activity trial = chooserFor("home");
        // In trial state only positions 0, 3, 16, 18, 19 and 20 can be picked.
        assertEquals(Arrays.asList(0, 3, 16, 18, 19, 20), enabledPositions(trial));
        assertEquals(app.getString(R.string.app_name_wifibar_trial), trial.getTitle().toString());
        assertEquals(app.getString(R.string.clear_icon_trial), ((Button) trial.findViewById(R.id.buttonClear)).getText().toString());

        // A chooser built after setPaid in the same process already shows the paid state.
        WifiBarHelper.setPaid(app);
        Activity paid = chooserFor("home");
        assertEquals(24, enabledPositions(paid).size());
        assertEquals(app.getString(R.string.app_name_wifibar), paid.getTitle().toString());
    }

    @Test
    public void choiceIsStoredKeepingOtherSettingsAndClearRemovesIt() {
        // Other settings are written first to prove that saving an icon only adds its own int key.
        // The booleans share this preferences file, and MainActivity skips them because it only
        // loads int entries.
        sp.edit().putBoolean("hideHelp", true).putBoolean(app.getString(R.string.apppaidfor), true).commit();
        WifiBarHelper.setAutostartPreference(app, false);
        Activity chooser = chooserFor("home");
        GridView grid = chooser.findViewById(R.id.gallery1);
        // Position 3 is enabled even in trial state, so this click works regardless of the paid
        // flag. It maps to drawable zzzicon5.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);

        assertEquals(R.drawable.zzzicon5, (int) WifiBarHelper.iconConfigMap.get("home"));
        assertEquals(R.drawable.zzzicon5, sp.getInt("home", 0));
        assertTrue(sp.getBoolean("hideHelp", false));
        assertTrue(sp.getBoolean(app.getString(R.string.apppaidfor), false));
        assertFalse(WifiBarHelper.getAutostartPreference(app));
        // After saving, the chooser confirms with a toast naming the network and starts
        // MainActivity.
        assertEquals("Icon set for home", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        // Clear drops the key from both the map and the preferences, and the unrelated booleans
        // stay.
        chooser.findViewById(R.id.buttonClear).performClick();
        assertFalse(WifiBarHelper.iconConfigMap.containsKey("home"));
        assertFalse(sp.contains("home"));
        assertTrue(sp.getBoolean("hideHelp", false));
    }
}
