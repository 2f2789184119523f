/*
 * Login request for WeChat accounts that reuses LoginRequest's cookie handling but posts only the
 * action and the openid.
 */
package com.ai.ymh.request;

import android.os.Handler;

import com.ai.ymh.CommonApplication;
import com.ai.ymh.net.TaskThread;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 微信登录请求，提交微信授权得到的openid；成功后同样保存会话cookie
 */
public class WeiXinLoginForYmhRequest extends LoginRequest {

	public WeiXinLoginForYmhRequest(List<TaskThread> list, Handler handler, int what) {
		// Account and password stay null because post is overridden and never reads them.
		super(list, handler, what, null, null);
	}

	@Override
	protected List<NameValuePair> post() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "weiXinLoginForYmh"));
		// Read when the fields are built, so the openid must be set on CommonApplication first.
		params.add(new BasicNameValuePair("openid", CommonApplication.getInstance().openid));
		return params;
	}
}
