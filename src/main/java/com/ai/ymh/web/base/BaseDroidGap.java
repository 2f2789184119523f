/*
 * Base Cordova activity for screens that host a NobackWebView. onCreate sets window options, adds
 * the activity to a shared list, then calls the subclass's initView and initData, which must set
 * wv and handler before the other methods use them. loadurl copies the native HTTP cookies into
 * the WebView's CookieManager and then loads the URL on the UI thread, posting progress messages
 * through handler. webFunction installs a client that sends link clicks back through loadurl and
 * opens LoginActivity with request code 88 when a login page finishes. onActivityResult then
 * resumes at the saved URL or the home page.
 */
package com.ai.ymh.web.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ai.ymh.CommonApplication;
import com.ai.ymh.LoginActivity;
import com.ai.ymh.R;
import com.ai.ymh.util.Const;
import com.ai.ymh.util.Log;
import com.ai.ymh.web.LocalWebViewClient;
import com.ai.ymh.web.NobackWebView;

import java.util.Locale;

import org.apache.cordova.DroidGap;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public abstract class BaseDroidGap extends DroidGap {
	
	public ProgressDialog pdDialog = null;
	/**
	 * Stays true until the first 100% progress report or the first load error. It picks message
	 * 36867 for the first completed load and 36866 afterwards.
	 */
	private Boolean isOneLoadLogin = true;//是否第一次加载页面
	
	public Handler handler;
	public CommonApplication application;
	public Activity activity;
	public boolean isGotoLogin = false;
	/**
	 * Set when a login page is detected; an empty string sends the user to the home page after
	 * login.
	 */
	public String loginJumpUrl;
	public NobackWebView wv;
	public String loadUrlValue;
	/** 已同步到WebView的http会话，换了新会话才清除WebView的会话Cookie */
	private static CookieStore syncedCookieStore;
	
	
	/** 初始化数据 **/
	public abstract void initData(); 
	
	public abstract void initView();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		activity = this ;
		application = (CommonApplication) this.getApplication();
		// Every activity is registered in a shared list, so CommonUtil.activityToMain can finish
		// them together.
		Const.getConst().arrayList.add(activity);
	
		// initView runs before initData, and both run after the activity is registered, so a
		// subclass may use activity and application in either one.
		initView();
		initData();
		
	}
	
	public View addView(int resource) {
		LayoutInflater mLayoutInflater = 
		        (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tt = mLayoutInflater.inflate(resource, null);
		return tt;
	}
	
	public void setTitleName(String titleName) {
	}
	
	public void setTitleNameHideSearch(String titleName) {
	}
	
	
	/**
     * 显示加载进度条
     */
	public void showProgressDialog(String msg){
		// Any open dialog is dismissed first, so only one pdDialog exists at a time. A null or
		// empty message gets the default loading text.
		if(pdDialog != null) {
			pdDialog.dismiss();
			pdDialog = null;
		}
		if(msg == null || "".equals(msg)){
			msg = "载入页面中..";
		}
		pdDialog = ProgressDialog.show(activity, "", msg, true, true);
		pdDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
     * 加载进度条--点击空白处可以关闭进度条
     */
	public void showProgressDialogByCancel(String msg){
		if(pdDialog != null) {
			pdDialog.dismiss();
			pdDialog = null;
		}
		if(msg == null || "".equals(msg)){
			msg = "载入页面中..";
		}
		pdDialog = ProgressDialog.show(activity, "", msg, true, true);
		// Both a touch outside and the back key dismiss this variant.
		pdDialog.setCanceledOnTouchOutside(true);
		pdDialog.setCancelable(true);
	}
	
	/**
     * 加载进度条--不可点击空白处关闭
     */
	public void showProgressDialogNoCancel(String msg){
		if(pdDialog != null) {
			pdDialog.dismiss();
			pdDialog = null;
		}
		if(msg == null || "".equals(msg)){
			msg = "载入页面中..";
		}
		pdDialog = ProgressDialog.show(activity, "", msg, true, true);
		// Neither a touch outside nor the back key dismisses this variant; only
		// closeProgressDialog does.
		pdDialog.setCanceledOnTouchOutside(false);
		pdDialog.setCancelable(false);
	}
	/**
	 * 关闭加载框
	 */
	public void closeProgressDialog(){
		if(pdDialog != null) {
			pdDialog.dismiss();
			pdDialog = null;
		}
	}
	

	/**
	 * handler处理类
	 * @ClassName: CommonHandler  
	 */
	public class CommonHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the current dialog first. So 36865 replaces it with a new
			// cancelable one, 36866 just closes it, and any other code, such as 36867 from
			// webFunction, also only closes it.
			closeProgressDialog();   //---关闭进度条
			switch (msg.what) {
			case 36865:
				/** 开始加载页面 **/
				showProgressDialogByCancel("");
				
				break;
			case 36866:
				/** 页面加载完成 **/
				closeProgressDialog();

				break;
			}
		}
	}
	
	/** 重置底部菜单图标 **/
	public void initMenu() {
		((ImageView) findViewById(R.id.ivBottomHome)).setImageResource(R.drawable.icon_home_click);
		((ImageView) findViewById(R.id.ivBottomCates)).setImageResource(R.drawable.icon_cates_click);
		((ImageView) findViewById(R.id.ivBottomShopping)).setImageResource(R.drawable.icon_shopping_click);
		((ImageView) findViewById(R.id.ivBottomSearch)).setImageResource(R.drawable.icon_search_click);
		((ImageView) findViewById(R.id.ivBottomMy)).setImageResource(R.drawable.icon_my_click);
	}
	
	/**
	 * Each bottom-menu action resets all five icons, highlights its own icon, stores the target in
	 * loadUrlValue and loads it into wv with a progress dialog. The View argument is unused, so
	 * onActivityResult can pass null.
	 */
	public void pageBottomHome(View v){
		initMenu();
		((ImageView) findViewById(R.id.ivBottomHome)).setImageResource(R.drawable.menub_01_3);
		loadUrlValue = Const.ROOT_URL;
		
		loadurl(wv, loadUrlValue, true);
	}
	
	public void pageBottomCates(View v){
		initMenu();
		((ImageView) findViewById(R.id.ivBottomCates)).setImageResource(R.drawable.menub_02_3);
		loadUrlValue = Const.ROOT_URL + "/cates.html";
		loadurl(wv, loadUrlValue, true);
	}
	
	public void pageBottomShopping(View v){
		initMenu();
		((ImageView) findViewById(R.id.ivBottomShopping)).setImageResource(R.drawable.menub_04_3);
		loadUrlValue = Const.ROOT_URL + "/myshoppingmcart.html";
		loadurl(wv, loadUrlValue, true);
	}
	
	public void pageBottomSearch(View v){
		initMenu();
		((ImageView) findViewById(R.id.ivBottomSearch)).setImageResource(R.drawable.menub_03_3);
		loadUrlValue = Const.ROOT_URL + "/searchProduct.htm";
		loadurl(wv, loadUrlValue, true);
	}
	
	public void pageBottomMy(View v){
		initMenu();
		((ImageView) findViewById(R.id.ivBottomMy)).setImageResource(R.drawable.menub_05_3);
		loadUrlValue = Const.ROOT_URL + "/customer/index.html";
		loadurl(wv, loadUrlValue, true);
	}
	
	/**
	 * 由http同步Cookie至WebView
	 */
	@SuppressWarnings("deprecation")
	public void loadurl(final WebView view, final String url,final boolean isShowProgress){
		
		/** 同步Cookie **/
		if(application.cookieStore != null )
			if(application.cookieStore.getCookies() != null )
				if(!application.cookieStore.getCookies().isEmpty()) {
			CookieSyncManager.createInstance(activity);	   
			CookieManager cookieManager= CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// A new native session clears the old session cookies once; the pages' own session
			// cookies stay on later loads.
			if(syncedCookieStore != application.cookieStore) {
				cookieManager.removeSessionCookie();//移除  
				syncedCookieStore = application.cookieStore;
			}
			// Each cookie is written as three separate strings: name=value, domain and path. They
			// go to the target URL only when its host matches the cookie domain, and always to a
			// fixed cart page under ROOT_URL.
			for(int i=0;i<application.cookieStore.getCookies().size();i++){
				Cookie cookie = application.cookieStore.getCookies().get(i);
				boolean sameDomain = matchesCookieDomain(url, cookie);
				String cookieString = cookie.getName() + "=" + cookie.getValue();
				if(sameDomain)
					cookieManager.setCookie(url, cookieString);
				cookieManager.setCookie(Const.ROOT_URL + "/addproducttoshopcaratprolist.htm",cookieString); 
				
				cookieString = "domain=" + cookie.getDomain();
				if(sameDomain)
					cookieManager.setCookie(url, cookieString);
				cookieManager.setCookie(Const.ROOT_URL + "/addproducttoshopcaratprolist.htm",cookieString); 
				
				cookieString = "path=" + cookie.getPath();
				if(sameDomain)
					cookieManager.setCookie(url, cookieString);
				cookieManager.setCookie(Const.ROOT_URL + "/addproducttoshopcaratprolist.htm",cookieString); 
			}
			// Flushes the CookieManager changes before the page load below is queued.
			CookieSyncManager.getInstance().sync();   
		} 
		
		// The web view is driven on the UI thread only; the progress message goes through handler,
		// which subclasses must create on the UI thread before calling loadurl.
		Runnable t = new Runnable(){
			
			public void run() {
				if(isShowProgress){
					// 通知显示加载进度条
					handler.sendEmptyMessage(36865);
				}
				
				view.loadUrl(url);
			};
			
		};
		runOnUiThread(t);

	}
	
	/**
	 * After lowercasing and dropping a leading dot, a domain of ".example.com" matches the hosts
	 * "example.com" and "shop.example.com" but not "badexample.com". A cookie without a domain is
	 * checked against ROOT_URL's host, and a URL without a host never matches.
	 */
	private static boolean matchesCookieDomain(String url, Cookie cookie) {
		String host = url == null ? null : Uri.parse(url).getHost();
		String domain = cookie.getDomain();
		if (domain == null || domain.length() == 0) {
			domain = Uri.parse(Const.ROOT_URL).getHost();
		}
		if (host == null || domain == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		domain = domain.toLowerCase(Locale.US);
		if (domain.startsWith(".")) {
			domain = domain.substring(1);
		}
		return host.equals(domain) || host.endsWith("." + domain);
	}
	
	/**
	 * 支持webview拦截加载本地js、css、图片等文件
	 */
	public void webFunction(){
		// Must run after wv is assigned; the client is also handed the web view.
		BrowserLocalWebViewClient bl= new BrowserLocalWebViewClient(this);
		bl.setWebView(wv);
		wv.setWebViewClient(bl);
		wv.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int p) {
				super.onProgressChanged(view, p);
				if(p == 100){
					if(isOneLoadLogin) {
						Log.e("第一次载入页面成功");
						
						handler.sendEmptyMessage(36867);
						isOneLoadLogin = false ;
					}else {
						handler.sendEmptyMessage(36866);
					}
				}
			}
		});
	
	} 
	
	/** 
	 * 内部类WebViewClient类 
	 */  
	public class BrowserLocalWebViewClient extends LocalWebViewClient {  
		
		public BrowserLocalWebViewClient(DroidGap droidGap) {
			super(droidGap);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 当第一次调用需要登录的URL时，跳转到登录界面，并拦截该URL，登录成功当跳转到原URL页面。
			if(url != null){
				if(url.indexOf("/login.html") >= 0){
					if(!application.isGotoLogin){
						if(url.indexOf("url")>=0){
							loginJumpUrl = Const.ROOT_URL + url.substring(url.indexOf("url") + "url".length() + 1);
						}else{
							loginJumpUrl = "";
						}
						application.isGotoLogin = true;
						Intent intent = new Intent(BaseDroidGap.this.activity, LoginActivity.class);
						BaseDroidGap.this.startActivityForResult(intent, 88);
						BaseDroidGap.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				} 
			}						
			
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("shouldOverrideUrlLoading aaaaa~~" + url);
			// Every in-page navigation is reloaded through loadurl without a dialog, so cookies
			// are synced again. Returning true stops the WebView from loading the URL itself.
			loadurl(view,url, false);
			return true;
		}
				
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// After a load error, later 100% progress reports send 36866 instead of the first-load
			// message.
			isOneLoadLogin = false;
			Log.e("onReceivedError" + description);
		}
		
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			Log.e("onReceivedSslError handler.cancel()");
			// Any SSL error cancels the load of that page.
			handler.cancel();  
		}
		
	}
	
	/**
	 * 结果返回
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the login request is handled, and only a RESULT_OK result navigates; otherwise the
		// current page stays.
		switch(requestCode) {
		case 88 :
			/** 登录结果成功 **/
			if(resultCode == Activity.RESULT_OK){
				if("".equals(loginJumpUrl)){
					pageBottomHome(null);
				}else{
					loadurl(wv, loginJumpUrl, true);
				}
				
			}
			break;
		}
	}
	
	
}
