/*
 * Process-wide singleton that passes one order's parameters to Alipay or WeChat. Call init, then
 * setParams and setListener, then start, which needs the listener already set. Alipay pays on a
 * worker thread and answers on the UI thread; WeChat only reports whether its app opened.
 */
package com.ai.ymh.recharge;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付管理：把订单参数交给所选支付渠道，结果通过IRechargeListener返回
 */
public class RechargeManager {

	private static RechargeManager manager;

	private Activity activity;
	private RechargeOnlineType type;
	private Map<String, String> params = new HashMap<String, String>();
	private IRechargeListener listener;

	public static synchronized RechargeManager getIntance() {
		if (manager == null) {
			manager = new RechargeManager();
		}
		return manager;
	}

	public void init(Activity activity, RechargeOnlineType type) {
		this.activity = activity;
		this.type = type;
		// The singleton outlives each payment, so clearing stops keys from an earlier order
		// reaching this one.
		params.clear();
	}

	public void setParams(String key, String value) {
		params.put(key, value);
	}

	public void setListener(IRechargeListener listener) {
		this.listener = listener;
	}

	/** 开始支付 */
	public void start() {
		listener.onProgress("正在支付...");
		if (type == RechargeOnlineType.WECHAT) {
			payByWechat();
		} else {
			payByAlipay();
		}
	}

	/** 支付宝支付需在子线程中调用，结果回到主线程 */
	private void payByAlipay() {
		// Captured as finals so the worker uses this call's activity and listener even if init or
		// setListener run again.
		final Activity payActivity = activity;
		final IRechargeListener payListener = listener;
		// A missing key appears as the text null; orderId A1001 with money 12.50 gives
		// out_trade_no=A1001 and total_fee=12.50.
		final String orderInfo = "out_trade_no=" + params.get("orderId") + "&subject=" + params.get("Name")
				+ "&body=" + params.get("details") + "&total_fee=" + params.get("money");
		new Thread() {
			@Override
			public void run() {
				final Map<String, String> result = new PayTask(payActivity).payV2(orderInfo, true);
				payActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Only a resultStatus of exactly "9000" is success; any other or absent
						// value calls onFail with the memo entry, which may be null.
						if ("9000".equals(result.get("resultStatus"))) {
							payListener.onSuccess();
						} else {
							payListener.onFail(result.get("memo"));
						}
					}
				});
			}
		}.start();
	}

	/** 微信支付：结果由WXPayEntryActivity写入Const.wechatResult */
	private void payByWechat() {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
		PayReq req = new PayReq();
		req.appId = "YOUR_WX_APP_ID";
		req.prepayId = params.get("orderId");
		req.extData = params.get("attach");
		if (api.sendReq(req)) {
			listener.onNewStartActivity();
		} else {
			listener.onFail("未能打开微信");
		}
	}
}
