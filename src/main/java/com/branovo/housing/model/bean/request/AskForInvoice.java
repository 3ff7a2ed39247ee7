/*
 * Holds the fields of an invoice request as strings with plain getters and setters. The invoice
 * class, order ID, amount and recipient details are stored exactly as set, with no checks or
 * conversion here.
 */
package com.branovo.housing.model.bean.request;

/** 索取发票 */
public class AskForInvoice extends BaseReq {

	/**
	 * A fixed serialVersionUID lets serialized copies stay readable while the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 136955817981305830L;
	private String userName;
	private String invoiceClass;// "2" 个人 / "3" 公司
	private String soId;// 订单ID
	/**
	 * The amount is text, so its formatting, such as decimal places, is up to whoever sets it.
	 */
	private String total;// 金额
	private String invoiceTitle;// 发票抬头
	private String recipientName;// 收件人
	private String recipientPhone;// 收件人电话
	private String address;// 收件地址

	public AskForInvoice() {
		super();
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getInvoiceClass() {
		return invoiceClass;
	}

	public void setInvoiceClass(String invoiceClass) {
		this.invoiceClass = invoiceClass;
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

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public String getRecipientPhone() {
		return recipientPhone;
	}

	public void setRecipientPhone(String recipientPhone) {
		this.recipientPhone = recipientPhone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
