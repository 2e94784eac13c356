// Stand-in for the maker's common library class com.xh.common.lib.sdk.samsung.AdminReceiver; only the members this project calls.
package com.xh.common.lib.sdk.samsung;

import android.app.admin.DeviceAdminReceiver;

/** Device-admin component that the device manager activates and removes. */
public class AdminReceiver extends DeviceAdminReceiver {
}
