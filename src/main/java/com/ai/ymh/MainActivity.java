/*
 * Home page that wraps a web view. It loads ROOT_URL and highlights the home tab. On every onStart
 * it checks application flags set by other screens to decide whether to load another page. pay
 * opens RechargeActivity for an order id and amount with request code 99.
 */
package com.ai.ymh;

import android.content.Intent;
import android.os.Message;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.ai.ymh.util.Const;
import com.ai.ymh.util.Log;
import com.ai.ymh.web.NobackWebView;
import com.ai.ymh.web.base.BaseDroidGap;

import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;

public class MainActivity extends BaseDroidGap {

	@Override
	public void initView() {
		handler = new MyHandler();
		setContentView(R.layout.activity_main);
		loadUrlValue = Const.ROOT_URL;
		wv = (NobackWebView) findViewById(R.id.wv);
		WebSettings setting = wv.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setDomStorageEnabled(true);
		setting.setDefaultTextEncodingName("gb2312");
	}

	public class MyHandler extends CommonHandler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			}
		}
	}

	@Override
	public void initData() {
		ImageView ivBottomHome = (ImageView) findViewById(R.id.ivBottomHome);
		ivBottomHome.setImageResource(R.drawable.menub_01_3);
		
		appView = wv;
		webFunction();
		
		loadurl(wv, loadUrlValue, true);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		isGotoLogin = false;
		// Each flag is reset before it is acted on, so its redirect happens once. Registration
		// takes precedence over a payment result if both are set.
		if(application.isRegisterUser){
			application.isRegisterUser = false;
			// An empty loginJumpUrl leads to the home tab instead of a specific page.
			if("".equals(loginJumpUrl)){
				pageBottomHome(null);
			}else{
				loadurl(wv, loginJumpUrl, true);
			}
		} else if(application.isPaySucess){
			application.isPaySucess = false;
			loadurl(wv,
					application.gotoPayOrderDetail,
					true);
		}
	}

	public void pay(CordovaInterface cordova,
			CordovaPlugin cp, String orderId, String money) {
		Intent intent = new Intent(activity, RechargeActivity.class);
		Log.e("pay orderId:" + orderId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("money", money);
		// Request code 99 tags the recharge result. onActivityResult only passes results on to the
		// superclass.
		startActivityForResult(intent, 99);
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
	}

}
