/*
 * Sets up the logo so that a long press, once confirmed in a dialog, wipes the platform's local
 * data. On confirmation it calls CPVDProcess.exit and then, on a background thread, backs up the
 * message read status before clearData runs, so the backup exists before the database data is
 * removed. clearData stops tasks and downloads, then deletes app files, databases, cache, config
 * and log directories and the SD card Download folder. It then empties memory caches, removes the
 * app's data directory and kills all processes.
 */
package com.zalnerex.launcher.user.login;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.xh.xhcore.common.util.XHAppUtil;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.cache.CacheManager;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.config.Configuration;
import com.zalnerex.launcher.common.constants.FilePath;
import com.zalnerex.launcher.common.download.DownloadManager;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.process.RootSysProcess;
import com.zalnerex.launcher.common.util.DialogUtil;
import com.zalnerex.launcher.common.util.bury.BuryDetail;
import com.zalnerex.launcher.log.LogFile;
import com.zalnerex.launcher.user.R;
import com.zalnerex.provider.core.CPVDProcess;
import com.zaze.utils.FileUtil;
import com.zaze.utils.ThreadManager;
import com.zaze.utils.ZOnClickHelper;
import com.zaze.utils.task.Task;

import java.io.File;

public class LogoWidget {

    public static void initLogo(final Activity activity, ImageView logoIv) {
        logoIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BuryDetail.onClick(BuryDetail.CLEAR_DATA);

                // Clearing starts only from the dialog's onPositive callback.
                DialogUtil.showCancelDialog(activity, "\u6e05\u9664\u5e73\u53f0\u76f8\u5173\u6570\u636e", new DialogUtil.BaseCallBack() {
                    @Override
                    public void onPositive() {
                        CPVDProcess.exit(activity);

                        // The backup and the deletion run on a background thread rather than in
                        // the dialog callback, and the backup must stay ahead of clearData.
                        ThreadManager.getInstance().runInBackgroundThread(() -> {
                            //清数据前备份数据库
                            ModelFactory.getMessageModel().backupLocalMessageReadStatus();
                            clearData();
                        });
                    }
                });
                // Returning true consumes the long press, so no ordinary click is dispatched after
                // it.
                return true;
            }
        });

        ZOnClickHelper.setOnClickListener(logoIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        logoIv.setImageResource(R.mipmap.bg_home_logo);

    }

    /**
     * Order matters here. Writers are stopped first, then files are deleted, and the whole data
     * directory goes near the end. killAllProcess comes last because nothing can run after it.
     */
    public static void clearData() {
        String packageName = BaseApplication.getInstance().getPackageName();
        // Stopping tasks and downloads first keeps them from writing into the directories that are
        // deleted below.
        Task.clear();
        DownloadManager.stopAll();
        //删除应用文件和数据库数据
        RootSysProcess.clearAppFileData(packageName);
        RootSysProcess.clearAppDbData(packageName);
        //删除应用缓存文件zip,log,download,third
        FileUtil.deleteFile(FilePath.ZIP_DIR);
        FileUtil.deleteFile(FilePath.LOG_DIR_CACHE);
        FileUtil.deleteFile(FilePath.DOWNLOAD_DIR);
        FileUtil.deleteFile(FilePath.THIRD_PARTY_DIR);
        //xm 文件夹下  只删除了XMConfig 文件夹
        String xmConfigDir = FilePath.CONFIG_DIR + File.separator + Configuration.getEnvironmentMode() + File.separator + SessionData.getSchoolId();
        // These paths end in a * pattern and go through deleteFileByCmd rather than deleteFile.
        // They target only XMConfig entries, here and under mmkv, not the whole folder.
        FileUtil.deleteFileByCmd(xmConfigDir + File.separator + "XMConfig*");
        FileUtil.deleteFileByCmd(xmConfigDir + File.separator + "mmkv/XMConfig*");
        //清除netCheck日志
        FileUtil.deleteFile(LogFile.LOG_DIR_NET_CHECK);
        //清除crashAndUpload日志
        FileUtil.deleteFile(LogFile.LOG_DIR_CRASH_AND_UPLOAD);
        //清除错误日志
        FileUtil.deleteFile(LogFile.LOG_DIR_APP_ERROR);
        //清除SDCARD下载文件
        FileUtil.deleteFile(FileUtil.getSDCardRoot()+"/Download");

        //清理内存缓存
        CacheManager.onLowMemory();
        //删除整个应用目录/data/data/包名
        FileUtil.deleteFile("/data/data/" + packageName);
        //杀死所有进程
        XHAppUtil.killAllProcess();
    }
}
