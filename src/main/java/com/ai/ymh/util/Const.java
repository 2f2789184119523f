/*
 * Lazy singleton of app-wide state: open activities, the prefs file name, the mall root URL, the
 * current pay channel, and the WeChat result that WXPayEntryActivity writes, starting at -1.
 */
package com.ai.ymh.util;

import android.app.Activity;

import com.ai.ymh.recharge.RechargeOnlineType;

import java.util.ArrayList;

/**
 * 全局常量及共享状态
 */
public class Const {

	private static Const constant;

	/** 打开的所有activity */
	public ArrayList<Activity> arrayList = new ArrayList<Activity>();

	/** SharedPreferences文件名 */
	public final String PREFS_NAME = "Settings";

	/** 商城首页地址 */
	public static final String ROOT_URL = "https://www.mallsite.example/app";

	/** 当前支付方式 */
	public RechargeOnlineType rechargeType;

	/** 微信支付结果码 */
	public int wechatResult = -1;

	public static synchronized Const getConst() {
		if (constant == null) {
			constant = new Const();
		}
		return constant;
	}
}
