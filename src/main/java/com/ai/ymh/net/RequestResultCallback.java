/*
 * Receives each request's outcome: the response body, or the failure.
 */
package com.ai.ymh.net;

/**
 * 访问成功及失败处理
 */
public interface RequestResultCallback {
	public void onSuccess(String resultStr);
	public void onFail(Exception exception);
}
