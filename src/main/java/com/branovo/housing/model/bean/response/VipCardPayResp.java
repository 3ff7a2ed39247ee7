/*
 * Holder for the membership-card payment reply; jresult is kept as unparsed text beside the
 * inherited msg.
 */
package com.branovo.housing.model.bean.response;

/** 乐享卡支付结果 */
public class VipCardPayResp extends BaseResp {

	private static final long serialVersionUID = 3458403955281451757L;
	private String jresult;

	public VipCardPayResp() {
		super();
	}

	public String getJresult() {
		return jresult;
	}

	public void setJresult(String jresult) {
		this.jresult = jresult;
	}
}
