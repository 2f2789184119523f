/*
 * Account centre page that wraps a web view. It loads ROOT_URL plus /customer/index.html with
 * JavaScript and DOM storage on, caching off and gb2312 text, and shows its bottom menu icon as
 * selected.
 */
package com.ai.ymh;

import android.os.Message;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.ai.ymh.util.Const;
import com.ai.ymh.web.NobackWebView;
import com.ai.ymh.web.base.BaseDroidGap;

public class MyActivity extends BaseDroidGap {

	@Override
	public void initView() {
		handler = new MyHandler();
		setContentView(R.layout.activity_my);
		loadUrlValue = Const.ROOT_URL + "/customer/index.html";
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
		ImageView ivBottomMy = (ImageView) findViewById(R.id.ivBottomMy);
		ivBottomMy.setImageResource(R.drawable.menub_05_3);
		
		appView = wv;
		webFunction();

		// loadurl runs last, after appView has been assigned and webFunction has been called.
		loadurl(wv, loadUrlValue, true);
	}

}
