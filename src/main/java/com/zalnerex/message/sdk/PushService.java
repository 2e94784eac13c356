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

		Long lastStartTime = PushSharedPrefUtil.get(this, "lately_start_time", 0L);
		Long latelyEndTime = PushSharedPrefUtil.get(this, "lately_end_time", 0L);
		if(lastStartTime != 0L && latelyEndTime != 0L){
			BuryUtils.setBuryStartService(latelyEndTime - lastStartTime);
		}

		PushSharedPrefUtil.put(this, "lately_start_time", System.currentTimeMillis());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null != intent) {
			int action = intent.getIntExtra("action", 0);
			if (action == 2) {  //闹钟
				setAlarm();
				return START_STICKY;
			}
		}

		if (PushServiceManager.getInstance().isSetCustomService(this)) {
			startCustomPushService(intent);
		} else {
        	PushServiceManager.getInstance().onStartCommand(this, intent);
		}
		return START_STICKY;
	}

	private void startCustomPushService(Intent intent) {
		Class<?> cls = PushServiceManager.getInstance().getPushService(this);
		if (intent != null) {
			intent.setClass(this, cls);
		}else{
			intent = new Intent(this, cls);
		}
		startService(intent);
	}


	private void setAlarm() {
		PushSharedPrefUtil.put(this, "lately_end_time", System.currentTimeMillis());
		if (alarmManager == null) {
			alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		}
		if (alarmManager != null) {
			Intent intent = new Intent(this, PushService.class);
			intent.putExtra("action", 2);
			PendingIntent pi = PendingIntent.getService(this, 0xb, intent, 0);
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
		if (!PushServiceManager.getInstance().isSetCustomService(this)) {
        	PushServiceManager.getInstance().onDestroy(this);
		}
	}
}
