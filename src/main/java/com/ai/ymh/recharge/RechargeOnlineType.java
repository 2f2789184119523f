/*
 * Payment channels; RechargeManager pays through WeChat for WECHAT and through Alipay for anything
 * else.
 */
package com.ai.ymh.recharge;

/**
 * 在线支付方式
 */
public enum RechargeOnlineType {
	ALIPAY, WECHAT
}
