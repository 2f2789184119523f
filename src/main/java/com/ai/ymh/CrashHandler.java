/*
 * Logs each uncaught exception with its thread name and stack trace, then hands it to the previous
 * default handler recorded by init.
 */
package com.ai.ymh;

import android.content.Context;

import com.ai.ymh.util.Log;

/**
 * 未捕获异常处理：记录崩溃日志后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();

	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Never records itself, so calling init again can't make uncaughtException forward to
		// itself in a loop.
		if (current != this) {
			defaultHandler = current;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("uncaughtException " + thread.getName() + ": " + android.util.Log.getStackTraceString(ex));
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
