/*
 * Shows the product search page inside a NobackWebView. initView sets the layout, the page address
 * and the web settings. initData then marks the search icon in the bottom menu, points appView at
 * the view, calls webFunction and loads the page. initData relies on wv and loadUrlValue, so it
 * must run after initView.
 */
package com.ai.ymh;

import android.os.Message;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.ai.ymh.web.NobackWebView;
import com.ai.ymh.web.base.BaseDroidGap;

public class SearchActivity extends BaseDroidGap {

	@Override
	public void initView() {
		handler = new MyHandler();
		
		setContentView(R.layout.activity_search);
		
		loadUrlValue = "https://www.shop.example/app/searchProduct.htm";
		
		wv = (NobackWebView)this.findViewById(R.id.wv);
        WebSettings webSettings = wv.getSettings();  
        webSettings.setJavaScriptEnabled(true);         //设定支持Javascript
        webSettings.setSupportZoom(true);        //设定支持缩放
        
        // Cache is off, so each load fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        webSettings.setDomStorageEnabled(true);
        
        // This encoding applies only to pages that do not declare their own charset.
        webSettings.setDefaultTextEncodingName("gb2312");
	}
	
	@Override
	public void initData() {
		((ImageView)findViewById(R.id.ivBottomSearch)).setImageResource(R.drawable.menub_03_3);
		// appView is set before webFunction and loadurl run, so both see the same view as wv.
		appView = wv;
		
		webFunction();
		
		loadurl(wv, loadUrlValue, true);
	}
	
	
	public class MyHandler extends CommonHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // No cases are listed, so only the base CommonHandler acts on messages here.
            switch (msg.what) {
            }
        }
    }
}
