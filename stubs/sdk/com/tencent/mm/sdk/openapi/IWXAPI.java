// Stand-in for the old WeChat SDK (com.tencent.mm.sdk); Maven Central only has com.tencent.mm.opensdk.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/** Link to the WeChat app. */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	/**
	 * Takes only a PayReq here, while the WeChat SDK's sendReq takes any BaseReq.
	 */
	boolean sendReq(PayReq req);
}
