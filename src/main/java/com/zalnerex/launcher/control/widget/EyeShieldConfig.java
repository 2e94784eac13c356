/*
 * Stores and reads the eye-shield timing settings and a whitelist string in an ini file under
 * FilePath.CONFIG_DIR, through one lazily created, lock-guarded ConfigHelper instance. Values are
 * kept as strings, so each timing getter parses its string back to a long and falls back to a
 * fixed default when the value is missing, unparsable or out of range. Setters store whatever they
 * are given; the range checks happen only on reading.
 */
package com.zalnerex.launcher.control.widget;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.constants.FilePath;
import com.zaze.utils.config.ConfigHelper;

/*
 * 文 件 名:  EyeShieldConfig
 * 功能描述: 相关配置文件
 */
public class EyeShieldConfig {
	/*-- 配置文件 --*/
	private static final String EYE_SHIELD_FIRST_TIME = "eye_shield_first_time";
	private static final String EYE_SHIELD_SECOND_TIME = "eye_shield_second_time";
	private static final String EYE_SHIELD_KEEP_TIME = "eye_shield_keep_time";
	private static final String EYE_SHIELD_WHITE = "eye_shield_white";

	private static EyeShieldConfig INSTANCE;
	private ConfigHelper configHelper;

	private EyeShieldConfig() {
		String path = FilePath.CONFIG_DIR + "/" + "EyeShieldConfig.ini";
		configHelper = ConfigHelper.newInstance(path);
	}

	public static EyeShieldConfig getInstance() {
		if (INSTANCE == null) {
			synchronized (EyeShieldConfig.class) {
				if (INSTANCE == null) {
					INSTANCE = new EyeShieldConfig();
				}
			}
		}
		return INSTANCE;
	}

	/*-- 第一次保护眼睛界面显示的间隔时间 --*/
	public void setEyeShieldFirstTime(long time) {
		configHelper.setProperty(EYE_SHIELD_FIRST_TIME, String.valueOf(time));
	}

	/**
	 * A missing key makes Long.valueOf throw NumberFormatException, which is caught, logged and
	 * answered with the default. Stored values under one minute are also ignored, so 30000 gives
	 * 2400000 (40 minutes).
	 */
	public long getEyeShieldFirstTime() {
		try {
			long time = Long.valueOf(configHelper.getProperty(EYE_SHIELD_FIRST_TIME));
			if (time >= 60 * 1000) {
				return time;
			}
		} catch (Exception e) {
			XHLog.e("Debug[ZZ]", e.getMessage());
		}
		return 40 * 60 * 1000;
	}

	/*-- 第二次保护眼睛界面显示的间隔时间 --*/
	public void setEyeShieldSecondTime(long time) {
		configHelper.setProperty(EYE_SHIELD_SECOND_TIME, String.valueOf(time));
	}

	/**
	 * Same parsing and one-minute floor as the first interval, but with a default of 1800000 ms
	 * (30 minutes).
	 */
	public long getEyeShieldSecondTime() {
		try {
			long time = Long.valueOf(configHelper.getProperty(EYE_SHIELD_SECOND_TIME));
			if (time >= 60 * 1000) {
				return time;
			}
		} catch (Exception e) {
			XHLog.e("Debug[ZZ]", e.getMessage());
		}
		return 30 * 60 * 1000;
	}

	public void setEyeShieldKeepTime(long time) {
		configHelper.setProperty(EYE_SHIELD_KEEP_TIME, String.valueOf(time));
	}

	/**
	 * Accepts 0 to 1800000 ms inclusive, so 0 is a valid stored value. A negative value, a value
	 * over 30 minutes or a missing key gives 180000 ms (3 minutes).
	 */
	public long getEyeShieldKeepTime() {
		try {
			long time = Long.valueOf(configHelper.getProperty(EYE_SHIELD_KEEP_TIME));
			if (time >= 0 && time <= 30 * 60 * 1000) {
				return time;
			}
		} catch (Exception e) {
			XHLog.e("Debug[ZZ]", e.getMessage());
		}
		return 3 * 60 * 1000;
	}

	/*-- 设置白名单 --*/
	public String getEyeShieldWhites() {
		return configHelper.getProperty(EYE_SHIELD_WHITE);
	}

	public void saveEyeShieldWhites(String temp) {
		configHelper.setProperty(EYE_SHIELD_WHITE, temp);
	}

}
