/*
 * Payment response that wraps an OrderPaymentDataResp in jresult alongside the beginPage and
 * roomSize strings; the constructor takes them in the order beginPage, jresult, roomSize.
 */
package com.branovo.housing.model.bean.response;

public class OrderPaymentResp extends BaseResp {

	private static final long serialVersionUID = -8350228186796793760L;
	
	private String beginPage;
	
	/**
	 * toString embeds this object's own toString, so a log line shows the nested soId, total and
	 * title inline, or null when unset.
	 */
	private OrderPaymentDataResp jresult;
	
	private String roomSize;
	

	public OrderPaymentResp() {
		super();
	}

	public OrderPaymentResp(String beginPage, OrderPaymentDataResp jresult, String roomSize) {
		super();
		this.beginPage = beginPage;
		this.jresult = jresult;
		this.roomSize = roomSize;
	}

	public String getBeginPage() {
		return beginPage;
	}

	public void setBeginPage(String beginPage) {
		this.beginPage = beginPage;
	}

	public OrderPaymentDataResp getJresult() {
		return jresult;
	}

	public void setJresult(OrderPaymentDataResp jresult) {
		this.jresult = jresult;
	}

	public String getRoomSize() {
		return roomSize;
	}

	public void setRoomSize(String roomSize) {
		this.roomSize = roomSize;
	}

	@Override
	public String toString() {
		return "OrderPaymentResp [beginPage=" + beginPage + ", jresult=" + jresult + ", roomSize=" + roomSize + "]";
	}
	
}
