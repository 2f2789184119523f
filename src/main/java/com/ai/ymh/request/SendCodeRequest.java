/*
 * Request asking the server to text a verification code to one phone, posting action=sendCode with
 * the phone as the caller passed it.
 */
package com.ai.ymh.request;

import android.os.Handler;

import com.ai.ymh.net.Request;
import com.ai.ymh.net.TaskThread;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发送短信验证码请求
 */
public class SendCodeRequest extends Request {

	private String phone;

	public SendCodeRequest(List<TaskThread> list, Handler handler, int what, String phone) {
		super(list, handler, what);
		this.phone = phone;
	}

	@Override
	protected List<NameValuePair> post() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "sendCode"));
		// No trimming happens here, so the caller decides how spaces around the number are
		// handled.
		params.add(new BasicNameValuePair("phone", phone));
		return params;
	}
}
