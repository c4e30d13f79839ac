/*
 * Stand-in for Samsung Knox's ApplicationPolicy, handed out by the EnterpriseDeviceManager
 * stand-in. It keeps the force-stop blacklist and, as Knox does, refuses callers that lack the
 * application management permission.
 */
package android.app.enterprise;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ApplicationPolicy {
    static final String PERMISSION = "android.permission.sec.MDM_APP_MGMT";

    private final Context context;
    private final Set<String> forceStopBlackList = new LinkedHashSet<String>();

    ApplicationPolicy(Context context) {
        this.context = context;
    }

    public boolean addPackagesToForceStopBlackList(List<String> packages) {
        if (context.checkCallingOrSelfPermission(PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Caller lacks " + PERMISSION);
        }
        // Once past the permission check, every package is in the blacklist.
        forceStopBlackList.addAll(packages);
        return true;
    }
}
