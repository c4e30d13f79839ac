/*
 * Utility helpers for notifications, app info, logging and package checks, all static and
 * stateless, each taking the Context it needs. The notification methods funnel into the widest
 * sendNotification overload, which fills in a channel on Android O and later before posting.
 * appendLog writes to a text file at the root of external storage, and removeFromSamsungKiller
 * asks the Knox ApplicationPolicy to put one package on its force-stop blacklist.
 */
package com.elmezo.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.enterprise.ApplicationPolicy;
import android.app.enterprise.EnterpriseDeviceManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Utils {

	public static void cancelNotification(Context ctx, int notifyId) {
		NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

		// Removes only a notification posted by this app under the same id; an id with nothing
		// showing is simply ignored.
		nMgr.cancel(notifyId);
	}

	// SHOW NOTIFICATION
	public static void sendNotification(Context ctx, int notifyId, String title, String text, int icon, int notificationImportance, long[] pattern) {
		// Uses "miscellaneous" as channel id, name and description, and passes null for flags, tap
		// intent and ticker, so none of those are applied.
		sendNotification(ctx, notifyId, title, text, icon, notificationImportance, pattern, "miscellaneous", "miscellaneous", "miscellaneous", null, null, null);
	}

	// SHOW NOTIFICATION
	public static void sendNotification(Context ctx, int notifyId, String title, String text, int icon, int notificationImportance, long[] pattern, String channelString,
			String channelNameString, String channelDescription) {
		sendNotification(ctx, notifyId, title, text, icon, notificationImportance, pattern, channelString, channelNameString, channelDescription, null, null, null);
	}

	// SHOW NOTIFICATION
	public static void sendNotification(Context ctx, int notifyId, String title, String text, int icon, int notificationImportance, long[] pattern, String channelId,
			String channelName, String channelDescription, Integer flags, PendingIntent contentIntent, String tickerText) {

		// setPriority only matters below Android O; from O on, the channel's importance decides
		// how the notification is shown.
		NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(ctx, channelId).setVibrate(pattern).setSmallIcon(icon).setContentTitle(title).
				setContentText(text).setPriority(NotificationCompat.PRIORITY_DEFAULT);

		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels only exist from API 26, and posting to a channel id that was never
		// created shows nothing there. Creating the channel on every call is allowed, because
		// reusing an existing id does not add a second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel mChannel = new NotificationChannel(channelId, channelName, notificationImportance);
			// Configure the notification channel.
			mChannel.setDescription(channelDescription);
			notificationManager.createNotificationChannel(mChannel);
		}

		if (contentIntent != null)
			notifBuilder.setContentIntent(contentIntent);

		if (tickerText != null)
			notifBuilder.setTicker(tickerText);

		Notification notification = notifBuilder.build();

		// Replaces the whole flags field rather than adding to it, so any flags the builder set
		// are lost when flags is given.
		if (flags != null)
			notification.flags = flags;

		// Posting again with the same notifyId replaces the notification already showing under
		// that id.
		notificationManager.notify(notifyId, notification);
	}

	public static String getAppName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
		}
		// Falls back to "(unknown)" when the package lookup failed and the exception was swallowed
		// above.
		return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
	}

	public static void appendLog(String text) {
		appendLog(text, "log.txt");
	}

	public static void appendLog(String text, String fileName) {
		//BufferedWriter for performance, true to set append to file flag
		File logFile = new File(Environment.getExternalStorageDirectory().toString() + System.getProperty("file.separator") + fileName);
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			// The true flag opens the file in append mode, so earlier lines are kept. Each call
			// opens the file, writes one line and closes it again.
			BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
			buf.append(text);
			buf.newLine();
			buf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean isAppInstalled(Context ctx, String pname) {
		PackageManager pm = ctx.getPackageManager();
		boolean app_installed;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and that
			// exception is the only path to a false result.
			pm.getPackageInfo(pname, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Adds the given package to the Knox force-stop blacklist.
	 * @param ctx
	 * @param pname the package to add
	 * @return Whether or not the package was successfully added to the list
	 */
	public static boolean removeFromSamsungKiller(Context ctx, String pname) {
		// Looks up Samsung's enterprise policy service by its string name to reach Knox.
		EnterpriseDeviceManager edm = (EnterpriseDeviceManager) ctx.getSystemService("enterprise_policy"); //access Samsung's EnterpriseDeviceManager to talk to Knox
		ApplicationPolicy appPolicy = edm.getApplicationPolicy(); //obtain ApplicationPolicy from EDM
		List<String> packages = new ArrayList<String>(); //create blank arraylist to store our package names
		packages.add(pname); //add our package name to blacklist

		boolean success = false;

		//try to add the package to the "Force Stop" blacklist
		try {
			// Without the needed Knox permission this throws SecurityException, which is logged,
			// and the method returns false.
			success = appPolicy.addPackagesToForceStopBlackList(packages);
		} catch ( SecurityException e) {
			Log.w("ContentValues", "SecurityException: " + e);
		}

		//return whether or not we successfully added to blacklist
		return success;

	}

}
