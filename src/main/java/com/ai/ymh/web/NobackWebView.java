/*
 * A CordovaWebView whose onKeyUp sends the back key to backHistory and returns true, so the key
 * never reaches the hosting activity. Every other key goes through the default CordovaWebView
 * handling.
 */
package com.ai.ymh.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.ai.ymh.util.Log;

import org.apache.cordova.CordovaWebView;

public class NobackWebView extends CordovaWebView{

	public NobackWebView(Context context) {
		super(context);
	}
	
	public NobackWebView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public NobackWebView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	public NobackWebView(Context context, AttributeSet attrs, int defStyle, boolean bool) {
		super(context, attrs, defStyle, bool);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.i("NobackWebView onKeyUp");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回上一个页面；没有历史时也消费返回键，不结束当前页面
			this.backHistory();
		} else {
			Log.i("onKeyUpInWebView");
			return super.onKeyUp(keyCode, event);
		}
		
		return true;
	}
	
	
}
