/*
 * Runs Utils under Robolectric and reads its effects back through shadows: posted and cancelled
 * notifications and the channels they create, the app label, lines appended to a log file in
 * external storage, package lookups, and the force-stop blacklist call. For that last one, an
 * EnterpriseDeviceManager is registered as the "enterprise_policy" system service, and the
 * application management permission is toggled to show how the result depends on it.
 */
package com.elmezo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.enterprise.EnterpriseDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the same application Utils posts through, so shadowOf(manager) sees what Utils
     * posts.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void shortFormPostsOnTheMiscellaneousChannel() {
        // The null last argument selects the short form, which must create the "miscellaneous"
        // channel with the importance it was given.
        Utils.sendNotification(app, 7, "title", "text", android.R.drawable.star_on, NotificationManager.IMPORTANCE_LOW, null);
        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("miscellaneous", posted.getChannelId());
        assertEquals("title", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("miscellaneous").getImportance());
    }

    @Test
    public void fullFormSetsChannelFlagsIntentAndTickerAndCancelRemovesIt() {
        PendingIntent intent = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // The full form takes a vibration pattern, then a channel id, name and description, then
        // flags, a content intent and ticker text. The channel is created under the id "status".
        Utils.sendNotification(app, 8, "title", "text", android.R.drawable.star_on, NotificationManager.IMPORTANCE_HIGH,
                new long[] {0, 100}, "status", "Status", "The status icon", Notification.FLAG_ONGOING_EVENT, intent, "ticker");
        Notification posted = shadowOf(manager).getNotification(8);
        assertEquals("status", posted.getChannelId());
        assertEquals("The status icon", manager.getNotificationChannel("status").getDescription());
        // Asserts equality rather than a bit test, so Utils must set the flags to exactly the
        // value passed, with nothing added.
        assertEquals(Notification.FLAG_ONGOING_EVENT, posted.flags);
        assertSame(intent, posted.contentIntent);
        assertEquals("ticker", posted.tickerText.toString());

        // Cancelling by the same id removes the notification from the manager.
        Utils.cancelNotification(app, 8);
        assertNull(shadowOf(manager).getNotification(8));
    }

    @Test
    public void appNameLogAndInstalledApps() throws Exception {
        assertEquals("Wi-Fi Bar", Utils.getAppName(app));

        // The one-argument form writes to the same "log.txt" as the two-argument form, and each
        // call appends one line in call order.
        Utils.appendLog("first");
        Utils.appendLog("second", "log.txt");
        // The log file lives in external storage, which Robolectric backs with a temporary
        // directory.
        File log = new File(Environment.getExternalStorageDirectory(), "log.txt");
        assertEquals(Arrays.asList("first", "second"), Files.readAllLines(log.toPath()));

        assertTrue(Utils.isAppInstalled(app, app.getPackageName()));
        // An unknown package gives false rather than an exception.
        assertFalse(Utils.isAppInstalled(app, "com.example.absent"));
    }

    @Test
    public void samsungKillerBlacklistNeedsTheKnoxPermission() {
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        // Registered under the service name Utils looks up, since Robolectric has no such service
        // of its own.
        context.setSystemService("enterprise_policy", new EnterpriseDeviceManager(app));
        shadowOf(app).denyPermissions("android.permission.sec.MDM_APP_MGMT");
        // The policy throws SecurityException when the permission is denied, so Utils must catch
        // it and return false.
        assertFalse(Utils.removeFromSamsungKiller(app, app.getPackageName()));
        shadowOf(app).grantPermissions("android.permission.sec.MDM_APP_MGMT");
        // Once the permission is granted the call gets past the check, and Utils reports true.
        assertTrue(Utils.removeFromSamsungKiller(app, app.getPackageName()));
    }
}
