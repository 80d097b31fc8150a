/*
 * Rejects clicks that arrive less than 300 ms after the last accepted one, using one static
 * timestamp shared by all callers. Only accepted clicks move the timestamp, so taps at 0, 200 and
 * 400 ms give accepted, rejected, accepted.
 */
package com.up91.android.exercise.util;

/**
 * 点击事件的执行监测，防止300ms内快速点击多次触发点击事件
 *
 */
public class ClickGuard {
	private static long lastClickTime;

	public static boolean isRapidClick() {
		boolean flag = true;
		long currentClickTime=System.currentTimeMillis();
		long elapsedTime=(currentClickTime - lastClickTime);
		// A zero or negative gap counts as a fresh click.
		if(0<elapsedTime && elapsedTime<300){
			flag = true;
		}else{
			lastClickTime = currentClickTime;
			flag = false;
		}
		return flag;
	}
}
