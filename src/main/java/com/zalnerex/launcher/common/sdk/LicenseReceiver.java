/*
 * Turns any broadcast that carries a license_state extra into a LicenseEvent posted on the default
 * EventBus, so subscribers learn the license state without registering for the broadcast
 * themselves.
 */
package com.zalnerex.launcher.common.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnerex.launcher.common.event.LicenseEvent;

import org.greenrobot.eventbus.EventBus;

public class LicenseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("license_state")) {
            // Broadcasts without the extra post nothing; the false default applies only when the
            // extra is present but is not a boolean.
            EventBus.getDefault().post(new LicenseEvent(intent.getBooleanExtra("license_state", false)));
        } else if (intent.hasExtra("license_state")) {
            EventBus.getDefault().post(new LicenseEvent(intent.getBooleanExtra("license_state", false)));
        }
    }
}
