/*
 * Holder for the UnionPay transaction number, kept as an opaque string.
 */
package com.branovo.housing.model.bean.response;

/** 银联支付流水号 */
public class TnResp extends BaseResp {

	private static final long serialVersionUID = 50745804734711387L;
	private String tn;

	public TnResp() {
		super();
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}
}
