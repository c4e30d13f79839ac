/*
 * Tests WifiBarHelper and also provides helpers the other test classes share. newProcess resets
 * the helper's static trial flag and icon map, connect sets the Wi-Fi state through connectivity
 * and Wi-Fi shadows, and install adds a package to the shadow package manager. The icon tests show
 * that resources are numbered from icon0000 by 45 times the code of the first character plus the
 * code of the second.
 */
package com.elmezo.wifibar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WifiBarHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Resets WifiBarHelper's process-wide state, as a new process of the app would start. */
    static void newProcess() throws Exception {
        // The field is private and static, so it is reached by reflection and set with a null
        // instance. Setting it to true gives the value a new process starts with.
        Field trialVersion = WifiBarHelper.class.getDeclaredField("trialVersion");
        trialVersion.setAccessible(true);
        trialVersion.set(null, true);
        WifiBarHelper.iconConfigMap.clear();
    }

    /** Connects the device's Wi-Fi to the named network (null: disconnects it). */
    static void connect(String ssid) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the network type, subtype 0, available, and
        // connected only when a name is given.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                ssid == null ? NetworkInfo.DetailedState.DISCONNECTED : NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, ssid != null));
        // On disconnect, the Wi-Fi manager keeps the previous connection info. getCurrentSsid
        // still returns null, so it must decide from the connectivity state.
        if (ssid == null) return;
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(5180);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // After this, package lookups by name find the package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Before
    @After
    public void resetProcess() throws Exception {
        newProcess();
    }

    @Test
    public void computedIconFollowsTheFirstTwoCharacters() {
        int base = R.drawable.icon0000;
        // Codes ignore case, and letters run from 19 upward: 'a' is 19 and 'b' is 20, so both
        // names give 45 × 19 + 20 = 875 past the base. Characters after the second do not matter.
        assertEquals(base + 45 * 19 + 20, WifiBarHelper.extractIconResourceId("ab"));
        assertEquals(base + 45 * 19 + 20, WifiBarHelper.extractIconResourceId("ABcdef"));
        // symbols * and ^ encode as a1 and a9
        assertEquals(base + 45 * 10 + 18, WifiBarHelper.extractIconResourceId("*^"));
        // an unknown character, like the space of a padded one-letter name, counts as 11
        assertEquals(base + 45 * 19 + 11, WifiBarHelper.extractIconResourceId("a "));
        // 'z' is 44, so 44 × 45 + 44 = 2024. This also shows that the icon ids run contiguously up
        // to icon2024.
        assertEquals(R.drawable.icon2024, WifiBarHelper.extractIconResourceId("zz"));
    }

    @Test
    public void chosenIconOverridesTheComputedOneForThatNameOnly() {
        WifiBarHelper.iconConfigMap.put("home", R.drawable.zzzicon5);
        assertEquals(R.drawable.zzzicon5, WifiBarHelper.extractIconResourceId("home"));
        // The override matches only the whole name. "homes" falls back to the computed icon, with
        // 'h' = 26 and 'o' = 33.
        assertEquals(R.drawable.icon0000 + 45 * 26 + 33, WifiBarHelper.extractIconResourceId("homes"));
    }

    @Test
    public void currentSsidLosesQuotesIsPaddedAndIsNullWhenNotConnected() {
        connect("cafe");
        assertEquals("cafe", WifiBarHelper.getCurrentSsid(app));
        connect("x");
        // A one-letter name gets a trailing space, so there are always two characters to compute
        // from.
        assertEquals("x ", WifiBarHelper.getCurrentSsid(app));
        connect(null);
        assertNull(WifiBarHelper.getCurrentSsid(app));
    }

    @Test
    public void freshInstallIsTrialAndSetPaidPersists() throws Exception {
        assertTrue(WifiBarHelper.isTrial(app));
        WifiBarHelper.setPaid(app);
        assertTrue(WifiBarHelper.isPaid(app));
        newProcess();
        // a new process reads the stored flag
        assertFalse(WifiBarHelper.isTrial(app));
        // the package name alone decides the paid version
        assertFalse(((WifiBarLibraryApplication) app).isPaidVersion());
    }

    @Test
    public void autostartIsOnUntilTurnedOff() {
        // With nothing stored, autostart reads as on.
        assertTrue(WifiBarHelper.getAutostartPreference(app));
        WifiBarHelper.setAutostartPreference(app, false);
        assertFalse(WifiBarHelper.getAutostartPreference(app));
    }

    @Test
    public void appKillerIsEitherSmartManagerPackage() {
        // The second check removes the first package before installing the other, so each one is
        // shown to count on its own.
        assertFalse(WifiBarHelper.isAppKillerInstalled(app));
        install("com.samsung.android.lool");
        assertTrue(WifiBarHelper.isAppKillerInstalled(app));
        shadowOf(app.getPackageManager()).removePackage("com.samsung.android.lool");
        install("com.samsung.android.sm");
        assertTrue(WifiBarHelper.isAppKillerInstalled(app));
    }
}
