/*
 * Runs one network request on its own thread, choosing the client from whichever parameter is set.
 * The upload, entity, GET and POST parameters are checked in that order, and the first non-null
 * one wins. A fresh client is created for it, and the result reaches the stored callback on this
 * thread.
 */
package com.ai.ymh.net;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 存放执行访问网络请求对象
 */
public class TaskThread extends Thread{
	
	/**
	 * These public fields are assigned only inside run, so they stay null until the thread starts,
	 * and at most one is set.
	 */
	public HttpEntityClient pageHttpEntityClient;
	public HttpGetClient pageHttpGetClient;
	public MyHttpClient pageHttpPostClient;
	public HttpUpdateClient pageHttpUpdateClient;
	public String entityParam;
	public String entityParamUpdate;
	public String getParam;
	public List<NameValuePair> postParam;
	public RequestResultCallback requestCallback;
	

	public TaskThread(String entityParamTw, String getParamTw, List<NameValuePair> postParamTw,
			RequestResultCallback requestCallbackTw){
		
		entityParam = entityParamTw;
		getParam = getParamTw;
		postParam = postParamTw;
		requestCallback = requestCallbackTw;
		
	}
	
	public TaskThread(String MultipartEntityParamTw,RequestResultCallback requestCallbackTw){
		entityParamUpdate = MultipartEntityParamTw;
		requestCallback = requestCallbackTw;
	} 
	@Override
	public void run() {
		if(entityParamUpdate != null)
		{
			 pageHttpUpdateClient = new HttpUpdateClient();
			 httpCall(0, requestCallback);
		}else if (entityParam != null) {
			 pageHttpEntityClient = new HttpEntityClient();
			 httpCall(1, requestCallback);
		}else if (getParam != null) {
			 pageHttpGetClient = new HttpGetClient();
			 httpCall(2, requestCallback);
		}else if (postParam != null) {
			 pageHttpPostClient = new MyHttpClient();
			 httpCall(3, requestCallback);
		}
		
	} 
	
	/**
	 * 按类型调用对应的客户端：0上传，1实体，2 GET，3 POST
	 */
	private void httpCall(int flag,RequestResultCallback requestCallbackTw)
	{
		// Flags 0 to 3 follow the order checked in run, and run passes only the flag whose client
		// it has just created.
		if(flag == 0){
			pageHttpUpdateClient.callAction(entityParamUpdate, requestCallbackTw);
		}
		if (flag == 1) {
			pageHttpEntityClient.callAction(entityParam, requestCallbackTw);
		}
		
		if (flag == 2) {
			pageHttpGetClient.callAction(getParam, requestCallbackTw);
		}
		if (flag == 3) {
			pageHttpPostClient.callAction(postParam, requestCallbackTw);
		}
		
	}
}
