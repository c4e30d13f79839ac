/*
 * Shows a swipeable image pager and a settings button that opens Samsung Smart Manager's battery
 * screen. onCreate inflates the layout, attaches an AndroidImageAdapter to the ViewPager and wires
 * the button to launchBatteryIgnoreActivity.
 */
package com.elmezo.wifibar.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

public class activity_smart_manager extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_smart_manager);

		ViewPager viewPagerAndroid = (ViewPager) findViewById(R.id.viewPageAndroid);
		AndroidImageAdapter adapter = new AndroidImageAdapter(this);
		viewPagerAndroid.setAdapter(adapter);

		findViewById(R.id.buttonSettings).setOnClickListener(

				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						launchBatteryIgnoreActivity();

					}
				});

	}

	/**
	 * Chooses the package-name string by API level, using the afterapi26 resource on N and later,
	 * then builds an explicit launcher intent for the battery activity in that package.
	 */
	public void launchBatteryIgnoreActivity() {
		String samsung_smart_manager_package_name;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			samsung_smart_manager_package_name = getResources().getString(R.string.samsung_smart_manager_package_name_afterapi26);
		}

		else {

			samsung_smart_manager_package_name = getResources().getString(R.string.samsung_smart_manager_package_name_uptoapi26);

		}
		Intent startApplication = new Intent(Intent.ACTION_MAIN);
		// This names an explicit package and class, so startActivity throws
		// ActivityNotFoundException when that activity is absent; the user is told instead of a crash.
		startApplication.setClassName(samsung_smart_manager_package_name,
				"com.samsung.android.sm.ui.battery.BatteryActivity");
		startApplication.addCategory(Intent.CATEGORY_LAUNCHER);
		// FLAG_ACTIVITY_NEW_TASK launches the battery screen in a new task rather than on this
		// activity's stack.
		startApplication.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(startApplication);
		} catch (ActivityNotFoundException e) {
			// The toast replaces the launch, and this activity stays open.
			Toast.makeText(this, "Battery settings not found", Toast.LENGTH_LONG).show();
		}

	}

}
