/*
 * Pairs a status string with the payment data it belongs to; both fields are public, so direct
 * access and the accessors read and write the same values.
 */
package com.branovo.housing.model.bean.response;

public class Alipay_result extends BaseResp {
	public String status;
	public OrderPaymentDataResp jresult;

	public Alipay_result(String res, OrderPaymentDataResp jresult) {
		this.status = res;
		this.jresult = jresult;
	}

	public Alipay_result() {
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public OrderPaymentDataResp getJresult() {
		return jresult;
	}

	public void setJresult(OrderPaymentDataResp jresult) {
		this.jresult = jresult;
	}
}
