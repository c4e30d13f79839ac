/*
 * Reports a paid build when the package name contains paid in any case.
 */
package com.elmezo.wifibar.utils;

import android.app.Application;

public class WifiBarLibraryApplication extends Application {

	public boolean isPaidVersion() {
		return getPackageName().toLowerCase().contains("paid");	
	}
}
