/*
 * Posts a JSON string to the URL inherited from MyHttpClient, marks the body as application/json,
 * and lets the shared execute method run it and report to the callback.
 */
package com.ai.ymh.net;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * HTTP 实体(json串)请求客户端
 */
public class HttpEntityClient extends MyHttpClient {

	/** 以POST方式提交json串 */
	public void callAction(String json, RequestResultCallback requestCallback) {
		HttpPost httppost = new HttpPost(URL);
		httppost.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
		execute(httppost, requestCallback);
	}
}
