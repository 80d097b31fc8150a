/*
 * Wraps one private SharedPreferences file as a process-wide singleton, with typed getters and
 * setters that commit each write synchronously. initPref must run before getIns returns a usable
 * instance, and until then getIns yields null. The key constants name the values kept in that
 * file, and clear wipes every entry except the launch code.
 */
package com.gensee.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 共享数据管理器
 * 
 */

public class RTSharedPref {

	/** 运营ID */
	public static final String KEY_SITE_ID = "site.id";
	/** 应用平台编号 */
	public static final String KEY_APP_PLATFORM = "app.platform";
	/** 应用版本信息 */
	public static final String KEY_APP_VERSION = "app.version";
	public static final String KEY_CAMERA_INDEX = "KEY_CAMERA_INDEX";

	/** true==支持大班，否则只支持小班 */
	public static final String KEY_CLASS_TYPE = "training.class.type";

	/** 课程ID */
	public static final String KEY_CLASS_ID = "training.class.id";

	public static final String KEY_CLASS_NAME = "training.class.name";

	public static final String KEY_WEB_URL = "class.info.web.url";

	/** 我的角色 */
	public static final String KEY_USER_MY_ROLE = "training.user.my.role";

	public static final String KEY_MY_ID = "training.user.my.id";

	public static final String KEY_MY_NAME = "training.user.my.name";

	/** RTC的Web服务api调用地址 */
	public static final String KEY_WEB_API_URL = "web.api.url";

	/** 录制状态标志(0:空闲；1：准备中；2：录制中) */
	public static final String KEY_RECORD_MODE = "record.mode";

	/** 录制状态标志(容器高度) */
	public static final String KEY_SAVE_LOD_HEIGHT = "save.lod.height";

	/** 录制状态标志(容器宽度) */
	public static final String KEY_SAVE_LOD_WIDTH = "save.lod.width";

	/** 录制状态标志(容器fps) */
	public static final String KEY_SAVE_LOD_FPS = "save.lod.fps";

	/** 音频编码格式 */
	public static final String KEY_AUDIO_CODEC_TYPE = "save.audio.codec";

	/** 视频宽 */
	public static final String KEY_VIDEO_W = "save.video.width";

	/** 视频高 */
	public static final String KEY_VIDEO_H = "save.video.height";

	/** 视频帧速率 */
	public static final String KEY_VIDEO_FPS = "save.video.fps";

	/** 视频码率 */
	public static final String KEY_VIDEO_RATIO = "save.video.ratio";

	// 私聊是否开启
	public static final String KEY_CHAT_DISABLE_ATTENDEE_PRIVATE = "chat.disable.attendee.private";

	/** 应用发布渠道编号 */
	public static final String KEY_LAUNCH_CODE = "launch_code";

	/** 诊断日志url */
	public static final String KEY_UPLOAD_URL = "diagnose.upload.url";

	/** 视频硬件编码分辨率(001可以3) */
	public static final String KEY_VIDEO_HARDWARE_ENCODE = "video.hw.encode";
	/** 视频硬件编码强制开启(1.可以强制开启,0.有白名单控制) */
	public static final String KEY_VIDEO_HARDWARE_FORCEKEY = "video.hw.encode.forcekey";

	/** web回放时的网页地址 */
	public static final String KEY_WEB_PLAYER_URL = "url.for.preview.of.webplayer";

	/**
	 * File name of the backing store; changing it would start from an empty store.
	 */
	private static final String PREF_NAME = "gensee_training";

	/**
	 * The field is volatile so that the double-checked null test in initPref sees a fully built
	 * instance across threads.
	 */
	private static volatile RTSharedPref pref;

	private SharedPreferences preferences;

	private RTSharedPref(Context context) {
		preferences = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * Returns null until initPref has been called, so callers must initialize first.
	 */
	public static RTSharedPref getIns() {
		return pref;
	}

	/**
	 * Only the first call's context is used, and later calls return without any effect.
	 */
	public static void initPref(Context context) {
		if (pref == null) {
			synchronized (RTSharedPref.class) {
				if (pref == null) {
					pref = new RTSharedPref(context);
				}
			}
		}
	}

	/**
	 * remove
	 */
	public boolean removeKey(String key) {
		// commit writes synchronously and returns false if the write fails.
		return preferences.edit().remove(key).commit();
	}

	/**
	 * clear, keeping the launch code
	 */
	public boolean clear() {
		if (preferences != null) {
			// The launch code is read before the clear so that it can be written back afterwards.
			String launchCode = getString(KEY_LAUNCH_CODE, null);
			boolean ret = preferences.edit().clear().commit();
			if (launchCode != null) {
				putString(KEY_LAUNCH_CODE, launchCode);
			}
			// The result reflects only the clear, not whether the launch code was written back.
			return ret;
		}
		return false;
	}

	public String getAll() {
		Map<String, ?> map = null;
		try {
			map = preferences.getAll();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// Yields an empty string rather than null when no map was obtained; otherwise it yields
		// the map's toString form.
		return map == null ? "" : map.toString();
	}

	/**
	 * As with SharedPreferences, a key stored under a different type throws ClassCastException
	 * instead of returning the default.
	 */
	public int getInt(String key, int defVal) {
		return preferences.getInt(key, defVal);
	}

	public long getLong(String key, long defVal) {
		return preferences.getLong(key, defVal);
	}

	public String getString(String key, String defVal) {
		return preferences.getString(key, defVal);
	}

	/**
	 * Each put opens its own editor and commits at once, so several puts in a row cause several
	 * separate disk writes.
	 */
	public boolean putInt(String key, int value) {
		return preferences.edit().putInt(key, value).commit();
	}

	public boolean putLong(String key, long value) {
		return preferences.edit().putLong(key, value).commit();
	}

	public boolean putString(String key, String value) {
		return preferences.edit().putString(key, value).commit();
	}

}
