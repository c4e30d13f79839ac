/*
 * Shows the configured Wi-Fi networks from WifiBarHelper as a plain list, and tapping one starts
 * IconSelectActivity with that network's name as an extra. After the list is built, onCreate
 * copies the icon choices saved in the default shared preferences into the process-wide
 * WifiBarHelper.iconConfigMap, and only then posts or cancels the status notification for the
 * current network, so a saved choice already shapes that icon. The options menu always has Help
 * and adds the guide screen only when WifiBarHelper reports the app killer as installed.
 */
package com.elmezo.wifibar.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elmezo.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * Lists the configured networks, each opening the icon chooser, and shows the connected network's
 * icon in the status bar.
 */
public class MainActivity extends Activity {

    /**
     * One fixed id is used for every post, so a new post replaces the last and cancelling by it
     * removes the icon. Tests look the notification up by this id.
     */
    public static final int NOTIFY_ID = 1;

    private static final int MENU_HELP = 1;
    private static final int MENU_SMART_MANAGER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Final because the click listener reads it later. The same list backs the adapter, so a
        // clicked position indexes straight into it.
        final List<String> ssids = WifiBarHelper.getListOfConfiguredSSIDs(this);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ssids));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(MainActivity.this, IconSelectActivity.class);
                // IconSelectActivity reads the name under this key. The name is passed exactly as
                // listed, which can be padded, for example "x ".
                intent.putExtra(WifiBarHelper.SSID, ssids.get(position));
                startActivity(intent);
            }
        });
        setContentView(list);

        // This must run before showCurrentSsid, because extractIconResourceId checks iconConfigMap
        // first. Without it, a choice saved in an earlier process would be missed and the computed
        // icon shown instead.
        loadIconConfigFromPreferences();
        showCurrentSsid();
    }

    /**
     * Only adds or overwrites entries in the static map and never removes one, so it relies on the
     * map starting empty in a new process.
     */
    private void loadIconConfigFromPreferences() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // IconSelectActivity saves each chosen icon as an int entry keyed by the SSID; the other
        // settings in these preferences are booleans.
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            if (entry.getValue() instanceof Integer)
                WifiBarHelper.iconConfigMap.put(entry.getKey(), (Integer) entry.getValue());
        }
    }

    /**
     * A null name means Wi-Fi is not connected. In that case the notification is cancelled rather
     * than left showing an old network's icon.
     */
    private void showCurrentSsid() {
        String ssid = WifiBarHelper.getCurrentSsid(this);
        if (ssid == null) {
            Utils.cancelNotification(this, NOTIFY_ID);
            return;
        }
        // The title is the app name, the text is the network name, and the small icon is either
        // the chosen one or the one computed from the first two characters. With a null last
        // argument this short form posts on the "miscellaneous" channel.
        Utils.sendNotification(this, NOTIFY_ID, Utils.getAppName(this), ssid,
                WifiBarHelper.extractIconResourceId(ssid), NotificationManager.IMPORTANCE_LOW, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_HELP, Menu.NONE, R.string.help);
        // The guide is offered only where Samsung's Smart Manager is there to stop the app.
        if (WifiBarHelper.isAppKillerInstalled(this))
            menu.add(Menu.NONE, MENU_SMART_MANAGER, Menu.NONE, R.string.smart_manager);
        // Returning true is what makes the menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_HELP) {
            Intent intent = new Intent(this, HelpActivity.class);
            // This flag makes HelpActivity show itself even when the user has set it to hide at
            // start.
            intent.putExtra(HelpActivity.STARTED_FROM_MENU, true);
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == MENU_SMART_MANAGER) {
            startActivity(new Intent(this, activity_smart_manager.class));
            return true;
        }
        // Any other id goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
