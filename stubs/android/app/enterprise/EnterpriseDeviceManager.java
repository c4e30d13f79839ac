/*
 * Stand-in for Samsung Knox's EnterpriseDeviceManager, which only a Samsung device serves (as
 * system service "enterprise_policy"). A run or test registers it there as the device would.
 */
package android.app.enterprise;

import android.content.Context;

public class EnterpriseDeviceManager {
    private final ApplicationPolicy applicationPolicy;

    public EnterpriseDeviceManager(Context context) {
        applicationPolicy = new ApplicationPolicy(context);
    }

    public ApplicationPolicy getApplicationPolicy() {
        return applicationPolicy;
    }
}
