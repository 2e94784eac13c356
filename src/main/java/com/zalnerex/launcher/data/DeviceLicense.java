package com.zalnerex.launcher.data;

/**
 * One SDK licence of the check-data answer ("sdkLicenses"); parsed by Gson, no field is read yet.
 */
public class DeviceLicense {
}
