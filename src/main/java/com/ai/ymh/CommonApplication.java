/*
 * Holds process-wide state. It installs the crash handler, exposes the instance statically, stores
 * storage paths and the device id, and keeps flags that screens use to signal each other about
 * login, registration and payment results.
 */
package com.ai.ymh;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class CommonApplication extends Application {

	private static CommonApplication application;
	
	/**数据库存放地址*/
	public String DB_ADDRESS;
	/**图片资源存放地址*/
	public String IMG_ADDRESS;
	
	/**cookie*/
	public Cookie appCookie;
	public CookieStore cookieStore;
	
	public String deviceId;
	
	public boolean isGotoLogin = false;
	
	public boolean isRegisterUser = false;
	
	public boolean isWeiXiLogin = false;
	
	public String openid = "";
	
	/**支付是否成功*/
	public boolean isPaySucess = false;
	
	/**支付成功跳转定单详情*/
	public String gotoPayOrderDetail = "";
	
	public String orderId = "";
	
	@Override
	public void onCreate() {
        // The crash handler is installed before super.onCreate, so failures during the rest of
        // startup reach it.
        CrashHandler crashHandler = CrashHandler.getInstance();  
        crashHandler.init(this);
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);  
		super.onCreate();
		// getInstance returns null until this line has run.
		application = this;
		init();
	}
	
	public void init(){
		DB_ADDRESS = "/data/data/" + getPackageName() + "/databases/";
		IMG_ADDRESS = "/data/data/" + getPackageName() + "/img_rosource/";
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
	}
	
	public static CommonApplication getInstance() {
		return application;
	}
	
}
