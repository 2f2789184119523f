/*
 * Stores and reads string values in the shared preferences file named by Const PREFS_NAME, opened
 * in mode 0 (private). Every write uses commit, which writes synchronously before it returns. The
 * saved login pair lives under the keys held in staffCode and password.
 */
package com.ai.ymh;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ai.ymh.util.Const;

public class Settings {

	SharedPreferences sp;
	Activity activity;
	
	public Settings(Activity activity){
		this.activity = activity;
		sp = activity.getSharedPreferences(Const.getConst().PREFS_NAME, 0);
	}
	
	/**
	 * This commits an empty edit, so no key is added or changed.
	 */
	public void init() {
		SharedPreferences.Editor editor = sp.edit();
		editor.commit();
	}

	public String getValue(String pKey) {
		// A key that is missing returns "" rather than null.
		return sp.getString(pKey, "");
	}

	public void setValue(String pKey, String pValue) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(pKey, pValue);
		editor.commit();
	}
	
	/**
	 * These fields hold key names, not values. saveLoginInfo's parameters shadow them, which is
	 * why that method writes through this.
	 */
	public String staffCode = "staffCode", password = "password";
	
	public void saveLoginInfo(String staffCode, String password ) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(this.staffCode, staffCode);
		editor.putString(this.password, password);
		editor.commit();
	}
	
	public String getStaffCode() {
		return sp.getString(staffCode, "");
	}
	
	public String getPassword() {
		return sp.getString(password, "");
	}
}
