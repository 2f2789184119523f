/*
 * Callbacks RechargeManager uses to report progress, success, failure or an opened channel screen.
 */
package com.ai.ymh.recharge;

/**
 * 支付结果回调
 */
public interface IRechargeListener {

	void onSuccess();

	void onFail(String errMsg);

	void onProgress(String progressMsg);

	/** 支付渠道打开了自己的界面 */
	void onNewStartActivity();
}
