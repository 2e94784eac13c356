/*
 * Runs the launcher's background timers and stops them on a shutdown intent. onCreate registers a
 * ScreenReceiver, and onDestroy unregisters it. Any other start command can create, at most once
 * per instance, two timers: a one-second eye-shield timer and a five-minute timer for update
 * checks, traffic and package refresh. Both subscribe into the shared static COMPOSITE_DISPOSABLE.
 */
package com.zalnerex.launcher.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.application.storage.AppStorageService;
import com.zalnerex.launcher.application.util.AppUpdateManager;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.common.resoure.ResourceUpdateManager;
import com.zalnerex.launcher.common.util.BuryUtil;
import com.zalnerex.launcher.common.util.LauncherSPUtil;
import com.zalnerex.launcher.common.util.plugins.TaskPlugins;
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver;
import com.zalnerex.launcher.control.ControlManager;
import com.zalnerex.launcher.control.EyeShieldManager;
import com.zalnerex.launcher.library.network.traffic.AnalyzeTrafficCompat;
import com.zalnerex.launcher.receiver.ScreenReceiver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BootService extends Service {

  /**
   * Minimum gap between update checks in needCheck: 28800 s × 1000 = 28,800,000 ms, eight hours.
   */
  private static final long OFFSET = 28800 * 1000L;
  /**
   * Static, so every instance shares it; onDestroy and onShutdown clear it, so a later instance can
   * still add its timers.
   */
  private static final CompositeDisposable COMPOSITE_DISPOSABLE = new CompositeDisposable();

  private ScreenReceiver mScreenReceiver;
  /**
   * Set once its timer is subscribed; the null checks in onStartCommand keep repeated start
   * commands from adding a second timer of the same kind.
   */
  private Observable<Long> taskObservable;
  private Observable<Long> timeObservable;

  @Override
  public void onCreate() {
    super.onCreate();

    mScreenReceiver = new ScreenReceiver();
    mScreenReceiver.register(this);
  }

  @Override
  public void onDestroy() {
    COMPOSITE_DISPOSABLE.clear();
    mScreenReceiver.unregisterReceiver(this);
    ResourceUpdateManager.stop();
  }

  @Nullable @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent, as the system can pass when restarting the service, starts no timers.
    if (intent != null) {
      if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
        onShutdown();
      } else {
        // 学生核心功能启动
        if (timeObservable == null && Permission.checkPermission(Permission.CONTROL)
            && SessionData.isStudentLauncher()) {
          // Ticks every second from a new thread but delivers on the main thread, so
          // EyeShieldManager's counting and check run on the UI thread.
          timeObservable = Observable.interval(1, TimeUnit.SECONDS)
              .subscribeOn(Schedulers.newThread())
              .observeOn(AndroidSchedulers.mainThread());
          timeObservable.subscribe(new MyObserver<Long>(COMPOSITE_DISPOSABLE) {
            @Override public void onNext(Long aLong) {
              super.onNext(aLong);

              EyeShieldManager.increaseElapsedTime();
              EyeShieldManager.checkEyeShield();
            }
          });
        }
        if (taskObservable == null) {
          // interval emits its first value only after a full five minutes, then every five;
          // observeOn moves each tick's update, traffic and package work off the main thread.
          taskObservable =
              Observable.interval(5L, TimeUnit.MINUTES)
                  .observeOn(Schedulers.newThread());
          taskObservable.subscribe(new MyObserver<Long>(COMPOSITE_DISPOSABLE) {
            @Override public void onNext(Long aLong) {
              super.onNext(aLong);
              // 检查应用更新
              checkAppUpdate();
              // 流量监控
              AnalyzeTrafficCompat.getInstance(BootService.this).getDayNetworkTraffic();
              // 刷新软件包信息
              if (!AppStorageService.isLoading()) {
                // Skipped while AppStorageService reports it is still loading, so a refresh is not
                // started again on top of itself.
                startService(new Intent(BootService.this, AppStorageService.class));
              }
            }
          });
        }
        ResourceUpdateManager.startLooper();
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }

  private void onShutdown() {
    COMPOSITE_DISPOSABLE.clear();
    BuryUtil.saveEyeShieldBury("关机结束护眼模式");
  }

  private void checkAppUpdate() {
    // This early return also blocks the fast-debug override in needCheck, so neither update path
    // runs while logged out.
    if (!SessionData.isLogin()) {
      return;
    }
    // 应用更新
    if (needCheck(LauncherSPUtil.getCheckUpdateTime())) {
      XHLog.i("Log[Lc] ", "执行检查应用更新");

      TaskPlugins.notifyUploadAppInstallResult();
      TaskPlugins.notifyUploadAppUpdateResult();

      reqAppList();
    }
    // 管控更新
    if (needCheck(LauncherSPUtil.getCheckControlUpdateTime())) {
      XHLog.i("Log[Lc] ", "执行检查管控更新");
      ControlManager.start(getApplication());
    }
  }

  private void reqAppList() {
    AppUpdateManager.reqAppList();
  }

  /**
   * Fast-debug mode always says yes. Otherwise it needs a login and a positive timestamp, so a
   * stored 0 never triggers. The gap must exceed OFFSET, taken as an absolute value so a clock set
   * backwards also counts. For example, a check nine hours ago gives 32,400,000 > 28,800,000,
   * which is true, while seven hours gives false.
   */
  private boolean needCheck(long lastCheckTime) {
    if (Permission.isDebugMode() && Permission.checkPermission(Permission.FAST_DEBUG)) {
      return true;
    } else if (!SessionData.isLogin()) {
      return false;
    } else if (lastCheckTime <= 0) {
      return false;
    } else if (Math.abs(System.currentTimeMillis() - lastCheckTime) > OFFSET) {
      return true;
    } else {
      return false;
    }
  }
}
