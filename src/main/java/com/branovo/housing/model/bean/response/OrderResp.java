/*
 * One order summary row, as held in the jresult list of OrderListResp, with amount, guest, dates,
 * status, key ids, title, photo and invoice type. Values arrive through the ten-argument
 * constructor or the setters, and toString echoes all of them.
 */
package com.branovo.housing.model.bean.response;

public class OrderResp extends BaseResp {

	private static final long serialVersionUID = 6791399159587423811L;
	
	/** 金额 */
	private Float total;
	
	/** 入住人 */
	private String reserveUn;
	
	/** 开始时间 */
	private String startTime;

	/** 结束时间 */
	private String endTime;
	
	/** 订单状态 */
	private long orderStatus;
	
	/** 订单主键 */
	private long soId;
	
	/** 房间id */
	private long sriRid;
	
	/** 标题 */
	private String title;

	/** 照片 */
	private String photoSrc;
	
	/** 发票类型 */
	private long invoiceType;

	public OrderResp() {
		super();
	}

	/**
	 * Parameters of the same type sit side by side: reserveUn, startTime and endTime are Strings;
	 * orderStatus, soId and sriRid are longs; title and photoSrc are Strings. A swapped argument
	 * therefore still compiles, so keep this exact order when calling.
	 */
	public OrderResp(Float total, String reserveUn, String startTime, String endTime, long orderStatus, long soId,
			long sriRid, String title, String photoSrc, long invoiceType) {
		super();
		this.total = total;
		this.reserveUn = reserveUn;
		this.startTime = startTime;
		this.endTime = endTime;
		this.orderStatus = orderStatus;
		this.soId = soId;
		this.sriRid = sriRid;
		this.title = title;
		this.photoSrc = photoSrc;
		this.invoiceType = invoiceType;
	}

	/**
	 * total is a boxed Float and may be null; unboxing it into a float then throws
	 * NullPointerException, while toString just prints total=null.
	 */
	public Float getTotal() {
		return total;
	}

	public void setTotal(Float total) {
		this.total = total;
	}

	public String getReserveUn() {
		return reserveUn;
	}

	public void setReserveUn(String reserveUn) {
		this.reserveUn = reserveUn;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * The long fields are primitives, so an order built with the no-argument constructor reports 0
	 * for orderStatus, soId, sriRid and invoiceType.
	 */
	public long getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(long orderStatus) {
		this.orderStatus = orderStatus;
	}

	public long getSoId() {
		return soId;
	}

	public void setSoId(long soId) {
		this.soId = soId;
	}

	public long getSriRid() {
		return sriRid;
	}

	public void setSriRid(long sriRid) {
		this.sriRid = sriRid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhotoSrc() {
		return photoSrc;
	}

	public void setPhotoSrc(String photoSrc) {
		this.photoSrc = photoSrc;
	}
	
	

	public long getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(long invoiceType) {
		this.invoiceType = invoiceType;
	}

	@Override
	public String toString() {
		return "OrderResp [total=" + total + ", reserveUn=" + reserveUn + ", startTime=" + startTime + ", endTime="
				+ endTime + ", orderStatus=" + orderStatus + ", soId=" + soId + ", sriRid=" + sriRid + ", title="
				+ title + ", photoSrc=" + photoSrc + ", invoiceType=" + invoiceType + "]";
	}

}
