/*
 * One payment-channel row: a drawable id, a display name and the channel type chosen when that row
 * is selected.
 */
package com.ai.ymh.recharge;

/**
 * 支付方式：图标、名称、类型
 */
public class RechargeInfo {

	public final int iconRes;
	public final String name;
	public final RechargeOnlineType type;

	public RechargeInfo(int iconRes, String name, RechargeOnlineType type) {
		this.iconRes = iconRes;
		this.name = name;
		this.type = type;
	}
}
