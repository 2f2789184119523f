/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that can't be had here.
 * It answers every order unpaid; only a test's own call to setPaid(true) makes it answer paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	private static boolean paid = false;

	public PayTask(Activity activity) {
	}

	/** For tests only: whether the next orders count as paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Pays an order; resultStatus "9000" means paid, memo explains any other status. */
	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", paid ? "9000" : "4000");
		result.put("memo", paid ? "" : "订单未支付");
		// Echoes orderInfo; Alipay returns its own result string here.
		result.put("result", orderInfo);
		return result;
	}
}
