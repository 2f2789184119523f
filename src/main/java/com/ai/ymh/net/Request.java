/*
 * Base for requests whose outcome is posted to an Android Handler. sendRequest starts a TaskThread
 * that runs the HTTP call and calls back into this object. Success sends what; failure sends what
 * 0 with the message under errorMsg.
 */
package com.ai.ymh.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ai.ymh.CommonApplication;
import com.ai.ymh.util.CommonUtil;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 网络访问基类
 */
public abstract class Request implements RequestResultCallback{

	protected TaskThread pageThread;
	/**
	 * 管理请求
	 */
	protected List<TaskThread> list;
	protected Handler handler;
	/**
	 * what对象
	 */
	protected int what ;


	public Request(List<TaskThread> list,Handler handler,int what){
		this.list = list;
		this.handler = handler;
		this.what = what;
	}
	
	/**
	 * 请求成功：结果码为成功时通知handler，否则按失败处理
	 */
	@Override
	public void onSuccess(String resultStr) {
		Response response = new Gson().fromJson(resultStr, Response.class);
		// A 200 reply can still fail: any other resultCode goes to onFail with the server's
		// errorMessage.
		if (!Response.SUCCESS.equals(response.getResultCode())) {
			onFail(new RequestException(response.getErrorMessage()));
			return;
		}
		// Runs before the message is sent, so subclasses can store results for the handler to
		// read.
		onResponse(response);
		if (handler != null)
		{
			handler.sendEmptyMessage(what);
		}
	}

	/**
	 * 成功结果的处理，子类按需覆盖
	 */
	protected void onResponse(Response response) {
	}
	/**
	 * 请求失败，接收失败信息
	 */
	@Override
	public void onFail(Exception exception) {
		// Every exception passed in must be a RequestException, or this cast throws.
		String str=((RequestException)exception).getMsg();
		if (handler != null)
		{
			Bundle data = new Bundle();
			data.putString("errorMsg", str);
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 发送请求
	 */
	public void sendRequest()
	{	
		// Without a network, onFail runs at once on the calling thread with code 16, and no thread
		// starts.
		if(CommonUtil.getCommonUtil().isNetworkAvailable(CommonApplication.getInstance()))
		{
			 pageThread = new TaskThread(entity(), get(), post(), this);
			 pageThread.start();
			 //加入请求队列
			 if(list != null)
			 {
				 list.add(pageThread);
			 }
		}else
		{
			onFail(new RequestException(16,"网络连接失败,请设置可用网络."));
		}
		
	}
	
	/**
	 * 解析后获取的实体类
	 * @return json串
	 */
	protected String entity() {
		return null;
	}
	/**
	 * 访问的URL的整条
	 */
	protected String get() {
		return null;
	}
	/**
	 * 参数 POST
	 */
	protected abstract List<NameValuePair> post();
	
}
