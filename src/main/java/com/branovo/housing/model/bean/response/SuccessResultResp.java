/*
 * Holder for the invoice request or receipt-confirmation reply; result is raw text rather than a
 * boolean.
 */
package com.branovo.housing.model.bean.response;

/** 索取发票/确认收票：result 为 "success" 表示成功 */
public class SuccessResultResp extends BaseResp {

	private static final long serialVersionUID = 4464089584615959584L;
	private String result;

	public SuccessResultResp() {
		super();
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
