/*
 * Request that logs in with an account and password and, once a response is handled, keeps the
 * HTTP client's cookie store on the application.
 */
package com.ai.ymh.request;

import android.os.Handler;

import com.ai.ymh.CommonApplication;
import com.ai.ymh.net.Request;
import com.ai.ymh.net.Response;
import com.ai.ymh.net.TaskThread;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录请求
 */
public class LoginRequest extends Request {

	private String account, password;

	public LoginRequest(List<TaskThread> list, Handler handler, int what, String account, String password) {
		super(list, handler, what);
		this.account = account;
		this.password = password;
	}

	/** 登录成功后保存会话cookie，供WebView同步 */
	@Override
	protected void onResponse(Response response) {
		// Puts the cookie store of the post client that ran this request on CommonApplication;
		// WeiXinLoginForYmhRequest inherits this, so both logins keep their session there.
		CommonApplication.getInstance().cookieStore = pageThread.pageHttpPostClient.httpclient.getCookieStore();
	}

	@Override
	protected List<NameValuePair> post() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "login"));
		params.add(new BasicNameValuePair("account", account));
		params.add(new BasicNameValuePair("password", password));
		return params;
	}
}
