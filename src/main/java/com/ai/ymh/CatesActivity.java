/*
 * Category page that wraps a web view. It loads ROOT_URL plus /cates.html with JavaScript and DOM
 * storage on, caching off and gb2312 as the default text encoding. It also marks its bottom menu
 * icon as selected.
 */
package com.ai.ymh;

import android.os.Message;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.ai.ymh.util.Const;
import com.ai.ymh.web.NobackWebView;
import com.ai.ymh.web.base.BaseDroidGap;

public class CatesActivity extends BaseDroidGap {

	@Override
	public void initView() {
		handler = new MyHandler();
		setContentView(R.layout.activity_cates);
		loadUrlValue = Const.ROOT_URL + "/cates.html";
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
		ImageView ivBottomCates = (ImageView) findViewById(R.id.ivBottomCates);
		ivBottomCates.setImageResource(R.drawable.menub_02_3);
		
		// appView is set to the web view before webFunction runs and before the page is loaded.
		appView = wv;
		webFunction();
		
		loadurl(wv, loadUrlValue, true);
	}

}
