/*
 * Payment data for an order: soId, total and title, all kept as Strings and set through the
 * three-argument constructor or the setters, then nested as the jresult of OrderPaymentResp.
 */
package com.branovo.housing.model.bean.response;

public class OrderPaymentDataResp extends BaseResp {

	private static final long serialVersionUID = 930484150365854885L;

	private String soId;
	
	/**
	 * Held as text, so any arithmetic on the total needs the caller to parse it first.
	 */
	private String total;

	private String title;

	public OrderPaymentDataResp() {
		super();
	}

	public OrderPaymentDataResp(String soId, String total, String title) {
		super();
		this.soId = soId;
		this.total = total;
		this.title = title;
	}

	public String getSoId() {
		return soId;
	}

	public void setSoId(String soId) {
		this.soId = soId;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "OrderPaymentDataResp [soId=" + soId + ", total=" + total + ", title=" + title + "]";
	}
	
}
