/*
 * Works out total and free device storage. It starts from the data partition's sizes. For three
 * listed models it raises the total to a fixed nominal size and leaves free space as is. For other
 * models it sums volumes read through hidden StorageManager methods by reflection, using that sum
 * in place of the data-partition figure when reflection succeeds. Below API 23 it walks
 * `getVolumeList`; from 23 it walks `getVolumes` and counts only volumes of type 0 and 1.
 */
package com.zalnerex.launcher.application.util;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zaze.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class StorageLoader {

    public static StorageStats loadStorageStats() {
        // 拿到内置存储大小
        StorageStats storageStats = getInnerStorage();
        // 融合第三方反射读取的外置SD卡大小
        switch (Build.MODEL) {
            case "BZT-W09":
                // The target is 2 × 16 GiB = 34,359,738,368 bytes. If the data partition reports
                // 25 GiB, 7 GiB is added; if it already reports more, 0 is added.
                storageStats.addTotalSpace(Math.max(2 * 16 * (1024 * 1024 * 1024L) - storageStats.getTotalSpace(), 0));
                break;
            case "Lenovo TB-8604F":
            case "SM-P355C":
                storageStats.addTotalSpace(Math.max(16 * (1024 * 1024 * 1024L) - storageStats.getTotalSpace(), 0));
                break;
            default:
                // 读取第三方存储大小
                StorageStats stats = invokeStorageStats();
                // A null result means reflection threw, so the data-partition figures are kept.
                if(stats == null) break;
                storageStats = stats;
                break;
        }
        storageStats.log();
        return storageStats;
    }

    /**
     * Returns fresh sums over all counted volumes, or null if any reflective step throws.
     */
    private static StorageStats invokeStorageStats() {
        StorageManager storageManager = (StorageManager) BaseApplication.getInstance().getSystemService(Context.STORAGE_SERVICE);
        StorageStats stats = new StorageStats();
        try {
            int sdkVer = android.os.Build.VERSION.SDK_INT;
            if(sdkVer < 23)
            {
                Method getVolumeList = StorageManager.class.getDeclaredMethod("getVolumeList");
                StorageVolume[] volumeList = (StorageVolume[]) getVolumeList.invoke(storageManager);
                if(volumeList != null)
                {
                    Method getPathFile = null;
                    for(StorageVolume volume : volumeList)
                    {
                        // The method is looked up on the first volume's class and reused for every
                        // later volume.
                        if(getPathFile == null) {

                            getPathFile = volume.getClass().getDeclaredMethod("getPathFile");
                        }
                        File root = (File) getPathFile.invoke(volume);
                        // This branch counts usable space, while the API 23+ branch counts free
                        // space.
                        stats.addTotalSpace(root.getTotalSpace());
                        stats.addFreeSpace(root.getUsableSpace());
                    }
                }
            }
            else
            {
                Method getVolumes = StorageManager.class.getDeclaredMethod("getVolumes");
                List<Object> volumeInfoList = (List<Object>) getVolumes.invoke(storageManager);
                for (Object volumeInfo : volumeInfoList) {
                    Field fieldType = volumeInfo.getClass().getField("type");
                    int type = fieldType.getInt(volumeInfo);
                    XHLog.d("Debug[Lc] ", "Volume type: " + type);
                    // Volumes whose type is outside 0..1 add nothing.
                    if (type > 1 || type < 0) continue;
                    long totalSize = 0;
                    long freeSize = 0;
                    if (type == 1) {
                        if (sdkVer >= 26) {
                            Method getFsUuid = volumeInfo.getClass().getDeclaredMethod("getFsUuid");
                            String fsUuid = (String) getFsUuid.invoke(volumeInfo);
                            // `getTotalSize` returns -1 on the errors it catches. Clamping that to
                            // 0 sends the code to the path-based fallback below.
                            totalSize = Math.max(getTotalSize(fsUuid), 0);
                        } else if (sdkVer >= 25) {
                            Method method = StorageManager.class.getMethod("getPrimaryStorageSize");
                            totalSize = (Long) method.invoke(storageManager);
                        }
                    }
                    Method isMountedReadable = volumeInfo.getClass().getDeclaredMethod("isMountedReadable");
                    boolean readable = (Boolean) isMountedReadable.invoke(volumeInfo);
                    // An unreadable volume adds zero free space and only whatever total was found
                    // above.
                    if (readable) {
                        Method getPath = volumeInfo.getClass().getDeclaredMethod("getPath");
                        File pathFile = (File) getPath.invoke(volumeInfo);
                        // Falls back to the mount path's size when no total came from the size
                        // APIs, or when the type is 0.
                        if (totalSize == 0) {
                            totalSize = pathFile.getTotalSpace();
                        }
                        freeSize = pathFile.getFreeSpace();
                    }
                    stats.addTotalSpace(totalSize);
                    stats.addFreeSpace(freeSize);
                }
            }
            stats.log();
        } catch (Exception e) {
            Log.w("Error[Lc] ", "loadStorageStats", e);
            // Any failure discards the partial sums.
            stats = null;
        }
        return stats;
    }

    private static StorageStats getInnerStorage() {
        StorageStats stats = new StorageStats();
        stats.addTotalSpace(FileUtil.getTotalSpace(Environment.getDataDirectory()));
        stats.addFreeSpace(FileUtil.getFreeSpace(Environment.getDataDirectory()));
        return stats;
    }

    /**
     * A null uuid selects the default storage volume. Returns -1 when one of the caught errors
     * occurs.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static long getTotalSize(String uuid){
        long totalBytes = -1;
        try {
            UUID id;
            if(uuid == null) {

                id = StorageManager.UUID_DEFAULT;
            }else{
                id = UUID.fromString(uuid);
            }
            StorageStatsManager mStorageStatsManager = (StorageStatsManager) BaseApplication.getInstance().getSystemService(Context.STORAGE_STATS_SERVICE);
            totalBytes = mStorageStatsManager.getTotalBytes(id);
        }catch (NoSuchFieldError | NoClassDefFoundError | NullPointerException | IOException e){
            e.printStackTrace();
        }
        return totalBytes;
    }
}
