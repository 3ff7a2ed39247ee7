// Stand-in for the old WeChat SDK (com.tencent.mm.sdk); Maven Central only has com.tencent.mm.opensdk.
package com.tencent.mm.sdk.modelpay;

/** A WeChat payment request. */
public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
