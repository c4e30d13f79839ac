/*
 * Builds MainActivity after preparing Robolectric's Wi-Fi, connectivity, preferences and package
 * shadows, and checks the three things it produces. First, the list of configured network names,
 * where a tap opens the chooser for that name. Second, the status notification, which uses the
 * computed icon, switches to the saved choice when one is stored, and is cancelled when Wi-Fi is
 * disconnected. Third, the options menu, where the second entry appears only once a Smart Manager
 * package is installed. WifiBarHelper's static state is reset before each test.
 */
package com.elmezo.wifibar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        WifiBarHelperTest.newProcess();
    }

    /**
     * Returns the notification posted under MainActivity's id, or null once it has been cancelled.
     */
    private Notification statusNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(MainActivity.NOTIFY_ID);
    }

    @Test
    public void listsConfiguredNetworksAndATapOpensTheirIconChooser() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The names are stored quoted, as the platform keeps them. The list shows them unquoted,
        // and the one-letter name is padded to "x ".
        for (String ssid : new String[] {"\"home\"", "\"x\""}) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = ssid;
            wifi.addNetwork(config);
        }
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        assertEquals("home", list.getItemAtPosition(0));
        assertEquals("x ", list.getItemAtPosition(1));

        // A null view is enough because the listener only uses the position. The extra carries the
        // padded name.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(IconSelectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("x ", started.getStringExtra(WifiBarHelper.SSID));
    }

    @Test
    public void statusBarShowsTheConnectedNetworksIconOrItsChosenOne() {
        WifiBarHelperTest.connect("ab");
        Robolectric.buildActivity(MainActivity.class).setup();
        Notification shown = statusNotification();
        // This is the computed icon for "ab", icon0000 plus 45 × 19 + 20.
        assertEquals(WifiBarHelper.extractIconResourceId("ab"), shown.getSmallIcon().getResId());
        assertEquals("Wi-Fi Bar", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("ab", shown.extras.getString(Notification.EXTRA_TEXT));

        // a choice saved by IconSelectActivity, read back by a new process
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("ab", R.drawable.zzzicon3).commit();
        // Clearing the map makes the next MainActivity start like a new process, so only its load
        // from preferences can supply zzzicon3.
        WifiBarHelper.iconConfigMap.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(R.drawable.zzzicon3, statusNotification().getSmallIcon().getResId());

        // With Wi-Fi disconnected, getCurrentSsid gives null, so the notification is cancelled.
        WifiBarHelperTest.connect(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(statusNotification());
    }

    @Test
    public void menuOpensHelpAndTheSmartManagerGuideOnlyWhereItIsInstalled() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(main);
        // A fresh Robolectric package manager has neither checked package installed, so only Help
        // is added, at index 0.
        main.onCreateOptionsMenu(menu);
        assertEquals(1, menu.size());
        main.onOptionsItemSelected(menu.getItem(0));
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getBooleanExtra(HelpActivity.STARTED_FROM_MENU, false));

        // Installing this package makes isAppKillerInstalled true. A new menu then gets the guide
        // as its second item, because of the order in which items are added.
        WifiBarHelperTest.install("com.samsung.android.sm");
        menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals(2, menu.size());
        main.onOptionsItemSelected(menu.getItem(1));
        assertEquals(activity_smart_manager.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
