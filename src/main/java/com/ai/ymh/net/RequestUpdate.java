/*
 * Handler-posting request base for uploads: sendRequest passes only entity() to TaskThread, which
 * routes it to the upload client. onSuccess does nothing here, so subclasses override it to use
 * the body.
 */
package com.ai.ymh.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ai.ymh.CommonApplication;
import com.ai.ymh.util.CommonUtil;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class RequestUpdate implements RequestResultCallback {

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


	public RequestUpdate(List<TaskThread> list, Handler handler,
			int what) {
		this.list = list;
		this.handler = handler;
		this.what = what;
	}
	
	@Override
	public void onSuccess(String resultStr) {
		
	}
	/**
	 * 请求失败，接收失败信息
	 */
	@Override
	public void onFail(Exception exception) {
		// Same as Request: what 0 with the message under errorMsg, and the exception must be a
		// RequestException.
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
		if(CommonUtil.getCommonUtil().isNetworkAvailable(CommonApplication.getInstance()))
		{
			 // get() and post() are required but not used here. If entity() returns null, the
			 // thread runs no request and neither callback fires.
			 pageThread = new TaskThread(entity(), this);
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
	protected abstract String entity();
	/**
	 * 访问的URL的整条
	 */
	protected abstract String get();
	/**
	 * 参数 POST
	 */
	protected abstract List<NameValuePair> post();
	
}
