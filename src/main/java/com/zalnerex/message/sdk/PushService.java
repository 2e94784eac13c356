/*
 * Android service that hosts the push client. Intents with action value 2 only re-arm a wake-up
 * alarm that restarts this service after the heartbeat delay. All other intents go either to a
 * custom service class stored in prefs or to the `PushServiceManager` worker. `onCreate` reports,
 * as a metric, the time between the stored start time and the last alarm time, then records a new
 * start time.
 */
package com.zalnerex.message.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.zalnerex.message.utils.BuryUtils;
import com.zalnerex.message.utils.PushSharedPrefUtil;

public class PushService extends Service {

	public PushService() {
	}

	AlarmManager alarmManager;

	private static final int FOREGROUND_ID = 6666666;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Both timestamps default to 0; the metric is skipped on a first run, or when no alarm has
		// yet been set since the data was cleared.
		Long lastStartTime = PushSharedPrefUtil.get(this, PushSharedPrefUtil.LATELY_START_TIME, 0L);
		Long latelyEndTime = PushSharedPrefUtil.get(this, PushSharedPrefUtil.LATELY_END_TIME, 0L);
		if(lastStartTime != 0L && latelyEndTime != 0L){
			BuryUtils.setBuryStartService(latelyEndTime - lastStartTime);
		}

		PushSharedPrefUtil.put(this, PushSharedPrefUtil.LATELY_START_TIME, System.currentTimeMillis());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null != intent) {
			int action = intent.getIntExtra(PushConstants.ACTION, 0);
			// Intents with action 2 return here and are never forwarded below.
			if (action == 2) {  //闹钟
				setAlarm();
				return START_STICKY;
			}
		}

		// A custom class is chosen when the stored service name is a loadable class other than
		// this one.
		if (PushServiceManager.getInstance().isSetCustomService(this)) {
			startCustomPushService(intent);
		} else {
        	PushServiceManager.getInstance().onStartCommand(this, intent);
		}
		return START_STICKY;
	}

	private void startCustomPushService(Intent intent) {
		Class<?> cls = PushServiceManager.getInstance().getPushService(this);
		// The incoming intent is redirected rather than rebuilt, so its extras reach the custom
		// service.
		if (intent != null) {
			intent.setClass(this, cls);
		}else{
			intent = new Intent(this, cls);
		}
		startService(intent);
	}


	private void setAlarm() {
		// Read back as the end time by the next `onCreate`.
		PushSharedPrefUtil.put(this, PushSharedPrefUtil.LATELY_END_TIME, System.currentTimeMillis());
		if (alarmManager == null) {
			alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		}
		if (alarmManager != null) {
			Intent intent = new Intent(this, PushService.class);
			intent.putExtra(PushConstants.ACTION, PushConstants.ACTION_ALARM);
			// The request code and intent are the same on every call, so each new alarm replaces
			// the previous one instead of adding another.
			PendingIntent pi = PendingIntent.getService(this, 0xb, intent, 0);
			// On API 23 and up the alarm may fire in idle mode, on 19 to 22 it is exact, and older
			// devices use `set`. Every branch fires `heartDelayMillis` after now.
			if (Build.VERSION.SDK_INT >= 23) {
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + PushManager.getConfig().heartDelayMillis, pi);
			} else if (Build.VERSION.SDK_INT >= 19) {
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + PushManager.getConfig().heartDelayMillis, pi);
			} else {
				alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + PushManager.getConfig().heartDelayMillis, pi);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The manager's destroy hook runs only when this service itself handles commands.
		if (!PushServiceManager.getInstance().isSetCustomService(this)) {
        	PushServiceManager.getInstance().onDestroy(this);
		}
	}
}
