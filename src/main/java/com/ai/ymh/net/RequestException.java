/*
 * Exception carrying a numeric code and a message; the message-only constructor sets the code to
 * 0, and getMsg returns the same text as getMessage.
 */
package com.ai.ymh.net;

/**
 * 请求异常，带错误码及提示信息
 */
public class RequestException extends Exception {

	private int code;
	private String msg;

	public RequestException(int code, String msg) {
		super(msg);
		this.code = code;
		this.msg = msg;
	}

	public RequestException(String msg) {
		this(0, msg);
	}

	public String getMsg() {
		return msg;
	}
}
