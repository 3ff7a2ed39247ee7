/*
 * Reply to a WeChat Pay order request. The outer bean adds one nested FinaPackage with prepay_id,
 * nonceStr, timeStamp and sign strings. FinaPackage is a separate Serializable static class, so it
 * can travel inside the serialized reply. A null finaPackage means the reply carried none.
 */
package com.branovo.housing.model.bean.response;

import java.io.Serializable;

/** 微信支付下单结果 */
public class WXPayResponse extends BaseResp {

	private static final long serialVersionUID = 3030832817065559782L;
	private FinaPackage finaPackage;

	public WXPayResponse() {
		super();
	}

	public FinaPackage getFinaPackage() {
		return finaPackage;
	}

	public void setFinaPackage(FinaPackage finaPackage) {
		this.finaPackage = finaPackage;
	}

	/** 微信预支付参数 */
	public static class FinaPackage implements Serializable {

		private static final long serialVersionUID = 3411750236398546120L;
		/**
		 * Underscored name kept as it stands; if the reply is mapped by field name, renaming it
		 * would stop the value from arriving.
		 */
		private String prepay_id;
		private String nonceStr;
		/**
		 * Text, not a number; it is kept exactly as received so it still matches the value that
		 * sign was made over.
		 */
		private String timeStamp;
		/**
		 * Stored as received; nothing here recomputes or verifies it.
		 */
		private String sign;

		public String getPrepay_id() {
			return prepay_id;
		}

		public void setPrepay_id(String prepay_id) {
			this.prepay_id = prepay_id;
		}

		public String getNonceStr() {
			return nonceStr;
		}

		public void setNonceStr(String nonceStr) {
			this.nonceStr = nonceStr;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}
	}
}
