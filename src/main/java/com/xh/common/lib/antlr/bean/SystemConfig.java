/*
 * A plain mutable holder for device and system details, read and written through getter and setter
 * pairs with no logic of its own. Setters store values as given, with no checks, so nothing here
 * keeps free space at or below total space or rejects negative sizes.
 */
package com.xh.common.lib.antlr.bean;

public class SystemConfig {
    private String systemVersion;           //系统版本
    /**
     * Being a primitive int, this reads 0 until set, so an unset SDK level cannot be told apart
     * from a stored 0.
     */
    private int androidSDK;                 //android sdk版本
    private String model;                   //产品名
    private String bootloader;              //bootloader版本
    private String manufacturer;            //用于描述机器的制造商
    private String fingerprint;             //系统的fingerprint
    private String display;                 //设备的显示屏参数
    private String machineCode;             //判断机器的唯一标识码
    /**
     * The long and float fields default to 0, and the String fields default to null, until their
     * setters run.
     */
    private long sdcardTotalSpace;          //sdcard总容量
    private long sdcardFreeSpace;           //sdcard可用容量
    /**
     * Kept as a free-form String; no resolution format is parsed or enforced here.
     */
    private String screenPixels;            //手机像素分辨率
    private float screenDensity;            //液晶屏密度
    private String wlanMacAddress;          //WLAN Mac地址
    private long vmMaxMemory;               //VM 可使用的最大内存数

    /**
     * Returns null if setSystemVersion was never called; the other String getters behave the same
     * way.
     */
    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public int getAndroidSDK() {
        return androidSDK;
    }

    public void setAndroidSDK(int androidSDK) {
        this.androidSDK = androidSDK;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBootloader() {
        return bootloader;
    }

    public void setBootloader(String bootloader) {
        this.bootloader = bootloader;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public long getSdcardTotalSpace() {
        return sdcardTotalSpace;
    }

    /**
     * Any long is accepted here, including negative values, and it is stored without conversion.
     */
    public void setSdcardTotalSpace(long sdcardTotalSpace) {
        this.sdcardTotalSpace = sdcardTotalSpace;
    }

    public long getSdcardFreeSpace() {
        return sdcardFreeSpace;
    }

    public void setSdcardFreeSpace(long sdcardFreeSpace) {
        this.sdcardFreeSpace = sdcardFreeSpace;
    }

    public String getScreenPixels() {
        return screenPixels;
    }

    public void setScreenPixels(String screenPixels) {
        this.screenPixels = screenPixels;
    }

    public float getScreenDensity() {
        return screenDensity;
    }

    public void setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
    }

    public String getWlanMacAddress() {
        return wlanMacAddress;
    }

    public void setWlanMacAddress(String wlanMacAddress) {
        this.wlanMacAddress = wlanMacAddress;
    }

    public long getVmMaxMemory() {
        return vmMaxMemory;
    }

    public void setVmMaxMemory(long vmMaxMemory) {
        this.vmMaxMemory = vmMaxMemory;
    }
}
