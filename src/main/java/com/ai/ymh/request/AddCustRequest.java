/*
 * Request that creates an account: the base Request gets the thread list, handler and message
 * code, while post supplies the form fields action=addCust, phone, password and smsCode.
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
 * 注册用户请求
 */
public class AddCustRequest extends Request {

	private String phone, password, smsCode;

	public AddCustRequest(List<TaskThread> list, Handler handler, int what, String phone, String password, String smsCode) {
		super(list, handler, what);
		// Values are stored and posted exactly as given, so any trimming or hashing has to happen
		// before construction.
		this.phone = phone;
		this.password = password;
		this.smsCode = smsCode;
	}

	@Override
	protected List<NameValuePair> post() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "addCust"));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("smsCode", smsCode));
		return params;
	}
}
