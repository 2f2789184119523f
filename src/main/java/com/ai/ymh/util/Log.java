/*
 * Static shortcuts to android.util.Log that tag every error and info line with ymh.
 */
package com.ai.ymh.util;

/**
 * 日志工具
 */
public class Log {

	private static final String TAG = "ymh";

	public static void e(String msg) {
		android.util.Log.e(TAG, msg);
	}

	public static void i(String msg) {
		android.util.Log.i(TAG, msg);
	}
}
