/*
 * Lets the user choose a status icon for one Wi-Fi SSID, which arrives as an intent extra.
 * Choosing an icon stores its drawable id under that SSID in the shared
 * WifiBarHelper.iconConfigMap; Clear removes the entry instead. Either way, the map is written to
 * SharedPreferences and MainActivity is started.
 */
package com.elmezo.wifibar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import java.util.Map;

public class IconSelectActivity extends Activity {

    int icon = 0;
    String ssid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_icon_select);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; with none, getExtras returns null and this line
        // throws.
        ssid = extras.getString( WifiBarHelper.SSID );
        Button clear = (Button) findViewById( R.id.buttonClear );
        final Context context = this;

        String titleText = getString( R.string.app_name_wifibar);

        // Trial installs show a different Clear label and title.
        if (WifiBarHelper.isTrial(this.getApplication())) {
            clear.setText(R.string.clear_icon_trial);
            titleText = getString( R.string.app_name_wifibar_trial);
        }
        setTitle(titleText);

            clear.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v) {
                WifiBarHelper.iconConfigMap.remove(ssid);
                saveIconConfigToPreferences(getBaseContext());
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        });

        GridView g = (GridView) findViewById( R.id.gallery1 );
        g.setAdapter( new GalleryImageAdapter( this ));
        g.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            public void onItemClick( AdapterView<?> parent, View v, int position, long id )
            {
                // The tag is the drawable id that GalleryImageAdapter set in getView. Locked icons
                // never reach this listener, because the adapter reports them as disabled.
                int selectedIcon = (Integer) v.getTag();
                WifiBarHelper.iconConfigMap.put(ssid, selectedIcon);
                saveIconConfigToPreferences(getBaseContext());

                Toast.makeText( context, "Icon set for " + ssid, Toast.LENGTH_LONG ).show();
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    private void saveIconConfigToPreferences(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = sp.edit();

        // Only the icon entries (the int values) are replaced; the other settings stay.
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet())
            if (entry.getValue() instanceof Integer) e.remove(entry.getKey());

        // Map keys that match either of these two setting names are not written back as icon
        // entries.
        String exclude1 = context.getString(R.string.apppaidfor);
        String exclude2 = context.getString(R.string.autostart);
        for(String key : WifiBarHelper.iconConfigMap.keySet()) {
            if (key.contentEquals(exclude1) || key.contentEquals(exclude2))
                continue;
            // Each remaining SSID is written as an int, so after commit the stored integer
            // preferences match the map.
            e.putInt(key, WifiBarHelper.iconConfigMap.get(key));
        }
        e.commit();
    }
}
