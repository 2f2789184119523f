/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseReq), a sign-in and payment service
 * that can't be had here: the base of a request to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
