/*
 * Static helpers for the Wi-Fi bar. They read and write the autostart and paid preferences in the
 * default SharedPreferences. They report the connected SSID and the configured SSIDs, unquoted and
 * padded to two characters, and map a name's first two characters to a drawable id. Paid status
 * combines the package name, a stored flag and the static trialVersion field, which setPaid clears
 * for the rest of the process. Icon lookup first checks iconConfigMap by the full name; otherwise
 * it encodes two characters through WifiBarSharedMethods.makeFileName and turns the two codes into
 * an offset with getStringInt.
 */
package com.elmezo.wifibar.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.elmezo.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WifiBarHelper {
	
	/**
	 * Starts true and is only ever set to false, by setPaid; nothing here sets it back to true.
	 */
	private static  boolean trialVersion = true;
	
	public final static String KEY_TITLE = "title";
	public static String SSID="ssid";
	/**
	 * Compared with WifiInfo.getFrequency, in MHz, only to choose which debug message is logged.
	 */
	public static final int  WIFITYPE_SPLITER = 3000;

		
	  /**
	   * Overrides keyed by the full name given to extractIconResourceId; an entry here is used
	   * instead of the computed id.
	   */
	  public static HashMap<String, Integer> iconConfigMap = new HashMap<String, Integer>();
	
	public static boolean getAutostartPreference(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Defaults to true when the autostart key has never been written.
		return preferences.getBoolean(context.getString(R.string.autostart),
				true);
	}
	
	public static void setPaid(Application app) {	
		setPaidFlagInSharedPreferences(app);
		trialVersion = false;			
	}
	
	public static boolean isTrial(Application app) {
		return !isPaid(app);
	}
	
	/**
	 * Either source marks the app paid: a package name containing paid, or the stored flag. Each
	 * hit calls setPaid, which writes the flag again, so a paid package stores the flag on its
	 * first check.
	 */
	public static boolean isPaid(Application app) {	
		isThisPaidBuild(app); // check package name
		if (getPaidFlagInSharedPreference(app)) {
			setPaid(app);
		}
		return !trialVersion;
	}
	
	
	private static void isThisPaidBuild(Application app) {
		// if package name has "paid" then it is a paid app;
		String packageName = app.getPackageName();
		if (packageName.toLowerCase().contains("paid")) {
			setPaid(app);
		}
	}
	
	
	
	public static void setAutostartPreference(Context context, boolean enable) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean(context.getString(R.string.autostart), enable);
		edit.commit();
	}

	private static void setPaidFlagInSharedPreferences(Application app) {
		Context context = app.getBaseContext();
		String keyString = context.getString(R.string.apppaidfor);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean(keyString, true);
		edit.commit();
	}


	private static boolean getPaidFlagInSharedPreference(Application app) {
		
		Context context = app.getBaseContext();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getBoolean(context.getString(R.string.apppaidfor),false);
	}

	
	
	
	/**
	 * Returns null when Wi-Fi is not connected or the SSID is empty; otherwise it returns the
	 * SSID, unquoted and padded on API 17 and later.
	 */
	public static String getCurrentSsid(Context context) {
		String ssid = null;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo.isConnected()) {
			final WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
			if (connectionInfo.getFrequency() > WIFITYPE_SPLITER) {
				Log.d("WifiBar", "Fast");
			}
			else {
				Log.d("WifiBar", "Slow");
			}
			
				if (connectionInfo != null
					&& !TextUtils.isEmpty(connectionInfo.getSSID())) {
				ssid = connectionInfo.getSSID();
			}
		}
		return removeQuotationsInCurrentSSIDForJellyBean(ssid);	
	}
	
	

	
	/**
	 * Never returns null: the list is empty when getConfiguredNetworks gives null, and each entry
	 * is unquoted and padded to two characters.
	 */
	public static List<String> getListOfConfiguredSSIDs(Context context) {
		List<String> foundSSIDs = new ArrayList<String>();
		final WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> wifiConfiguration = wifiManager
				.getConfiguredNetworks();

		if (wifiConfiguration != null) {
			for (int i = 0; i < wifiConfiguration.size(); i++) {
				foundSSIDs.add(removeQuotesFromSsid(wifiConfiguration
						.get(i).SSID));
			}
		}
		
		return foundSSIDs;
	}
	

	
	/**
	 * From API 17 the platform may wrap the current SSID in quotes, so quotes are stripped only on
	 * those versions; earlier values pass through unchanged.
	 */
	private static String removeQuotationsInCurrentSSIDForJellyBean(
			String currentSSID) {
		if (currentSSID == null) return currentSSID;
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? removeQuotesFromSsid(currentSSID)
				: currentSSID;
	}
	
	/**
	 * Example: "A" with its quotes becomes A, then A plus a space; a bare pair of quotes becomes
	 * two spaces. The padding ensures extractIconResourceId can take substring(0, 2).
	 */
	private static String removeQuotesFromSsid(String SSID) {
		// remove the quotations
		if (SSID.startsWith("\"") && SSID.endsWith("\"")) {
			SSID = SSID.substring(1, SSID.length() - 1);
		}
		// pad short names with spaces to at least two characters
		while (SSID.length() < 2) {
			SSID += " ";
		}
		return SSID;
	}


	/**
	 * name must have at least two characters. Example: for Ab the key is Ab, makeFileName gives
	 * AAbb, lowercase gives aabb, the codes are aa=19 and bb=20, so offset=45*19+20=875 and the id
	 * is icon0000 plus 875.
	 */
	public static int extractIconResourceId(String name) {
		int iconId;
		String key=name.substring(0, 2);


		// check in config map
		if (iconConfigMap.containsKey(name)) {
			iconId = iconConfigMap.get(name);
		} else {
			String fileName = WifiBarSharedMethods.makeFileName(key);
			fileName = fileName.toLowerCase();
			String firstCode = fileName.substring(0, 2);
			String secondCode = fileName.substring(2, 4);
			int secondIndex =  getStringInt(secondCode);
			// 45 is the number of codes getStringInt knows (0 to 44), so each first code covers a
			// block of 45 consecutive ids counted from icon0000.
			int offset = 45 * getStringInt(firstCode) + secondIndex;
			iconId = R.drawable.icon0000 + offset;
		}
		return iconId;
	}
	
	/**
	 * Maps the two-character codes built by makeSubFileName to 0 to 44: doubled digits give 0 to
	 * 9, a1 to a9 give 10 to 18, and doubled letters aa to zz give 19 to 44. Any other code
	 * returns 11, the same value as a2.
	 */
	public static int getStringInt(String ss) {
		if (ss.equals("00"))return 0;
		if (ss.equals("11"))return 1;
		if (ss.equals("22"))return 2;
		if (ss.equals("33"))return 3;
		if (ss.equals("44"))return 4;
		if (ss.equals("55"))return 5;
		if (ss.equals("66"))return 6;
		if (ss.equals("77"))return 7;
		if (ss.equals("88"))return 8;
		if (ss.equals("99"))return 9;
		if (ss.equals("a1"))return 10;
		if (ss.equals("a2"))return 11;
		if (ss.equals("a3"))return 12;
		if (ss.equals("a4"))return 13;
		if (ss.equals("a5"))return 14;
		if (ss.equals("a6"))return 15;
		if (ss.equals("a7"))return 16;
		if (ss.equals("a8"))return 17;
		if (ss.equals("a9"))return 18;
		if (ss.equals("aa"))return 19;
		if (ss.equals("bb"))return 20;
		if (ss.equals("cc"))return 21;
		if (ss.equals("dd"))return 22;
		if (ss.equals("ee"))return 23;
		if (ss.equals("ff"))return 24;
		if (ss.equals("gg"))return 25;
		if (ss.equals("hh"))return 26;
		if (ss.equals("ii"))return 27;
		if (ss.equals("jj"))return 28;
		if (ss.equals("kk"))return 29;
		if (ss.equals("ll"))return 30;
		if (ss.equals("mm"))return 31;
		if (ss.equals("nn"))return 32;
		if (ss.equals("oo"))return 33;
		if (ss.equals("pp"))return 34;
		if (ss.equals("qq"))return 35;
		if (ss.equals("rr"))return 36;
		if (ss.equals("ss"))return 37;
		if (ss.equals("tt"))return 38;
		if (ss.equals("uu"))return 39;
		if (ss.equals("vv"))return 40;
		if (ss.equals("ww"))return 41;
		if (ss.equals("xx"))return 42;
		if (ss.equals("yy"))return 43;
		if (ss.equals("zz"))return 44;
		else {
			return 11;
		}
	}






	public static boolean isAppKillerInstalled(Context context) {

		// Samsung's Smart Manager, under either of its package names.
		return Utils.isAppInstalled(context, context.getString(R.string.samsung_smart_manager_package_name_uptoapi26))
				|| Utils.isAppInstalled(context, context.getString(R.string.samsung_smart_manager_package_name_afterapi26));
	}



}
