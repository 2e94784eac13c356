/*
 * Picks, once per process, the device-specific handler for installing and removing apps, applying
 * app and domain firewall rules and setting the clock, and hands it out wrapped in a
 * ProxyProcessor. Subclasses implement the abstract operations, and callers only ever get the
 * proxy from getInstance.
 */
package com.zalnerex.launcher.common.process.compat;

import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zaze.utils.ZCommand;

import java.util.Date;

public abstract class BaseProcessorCompat {
    private static final Object LOCK = new Object();
    private static BaseProcessorCompat sInstance;

    /**
     * The choice is made under LOCK on the first call and cached in sInstance, so later changes
     * such as gaining root do not change it. With SDK support the vendor checks run in order, so a
     * device matching both Samsung checks gets SamsungProcessor; without it, root decides between
     * RootProcessor and DefaultProcessor.
     */
    public static BaseProcessorCompat getInstance() {
        synchronized (LOCK) {
            if (sInstance == null) {
                BaseProcessorCompat processorCompat;
                if (DeviceSupportCompat.getInstance().isSDKSupport()) {
                    if (DeviceSupportCompat.getDeviceSupport().isSamSungSupportDevice()) {
                        processorCompat = new SamsungProcessor();
                    } else if (DeviceSupportCompat.getDeviceSupport().isSamSungV3SupportDevice()) {
                        processorCompat = new SamsungV3Processor();
                    } else if (DeviceSupportCompat.getDeviceSupport().isLenOvoSupportDevice()) {
                        processorCompat = new LenovoProcessor();
                    } else if (DeviceSupportCompat.getDeviceSupport().isHuaWeiSupportDevice()) {
                        processorCompat = new HuaWeiProcessor();
                    } else {
                        processorCompat = new SdkProcessor();
                    }
                } else {
                    if (ZCommand.isRoot()) {
                        processorCompat = new RootProcessor();
                    } else {
                        processorCompat = new DefaultProcessor();
                    }
                }
                sInstance = new ProxyProcessor(processorCompat);
            }
            return sInstance;
        }
    }


    public abstract boolean installApk(String apkPath);

    public abstract boolean unInstallApk(String packageName);

    public abstract void executeAppFirewall();

    public abstract void executeDomainFirewall();

    public abstract void clearAllRules();

    public abstract boolean isSdkSupport();

    /**
     * Base behaviour for handlers that cannot change the clock: it does nothing and reports
     * failure.
     */
    public boolean setSystemTime(Date date) {
        return false;
    }

}
