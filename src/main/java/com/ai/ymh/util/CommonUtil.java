/*
 * Eager singleton of UI helpers: an empty-input check that toasts a message, a connectivity test,
 * and closing every tracked activity other than MainActivity.
 */
package com.ai.ymh.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.ai.ymh.MainActivity;

/**
 * 公共工具类
 */
public class CommonUtil {

	private static CommonUtil commonUtil = new CommonUtil();

	public static CommonUtil getCommonUtil() {
		return commonUtil;
	}

	/**
	 * 输入框(为null时检查text)为空时提示msg并返回true
	 */
	public boolean isNull(Activity activity, EditText editText, String text, String msg) {
		// The EditText wins when given; text is read only when editText is null, and a null text
		// counts as empty.
		String value = editText != null ? editText.getText().toString() : text;
		// Whitespace-only input counts as empty, so "  " shows msg and returns true.
		if (value == null || "".equals(value.trim())) {
			showMessage(activity, msg);
			return true;
		}
		return false;
	}

	public void showMessage(Activity activity, String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	/** 是否有可用网络 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null info, which reads as unavailable.
		return info != null && info.isConnected();
	}

	/** 关闭除首页外的所有activity */
	public void activityToMain() {
		for (Activity activity : Const.getConst().arrayList) {
			if (!(activity instanceof MainActivity)) {
				activity.finish();
			}
		}
	}
}
