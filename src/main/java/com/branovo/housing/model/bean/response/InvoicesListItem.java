/*
 * Holds thirty values for one invoice entry in a response as a plain mutable bean, with no
 * validation or conversion. An instance is built either empty and filled through the setters, or
 * in one step through the all-fields constructor. The getters hand back exactly what was stored.
 * toString prints every field in declaration order.
 */
package com.branovo.housing.model.bean.response;

/**
 * Adds only fields and accessors to BaseResp. toString below never calls super.toString(), so any
 * state inherited from BaseResp is left out of the printed text.
 */
public class InvoicesListItem extends BaseResp{

	/**
	 * Fixed serialization identifier: if the class is serialized, Java compares this value on
	 * reading, so changing it makes data written with the old value unreadable.
	 */
	private static final long serialVersionUID = -4557657558015112307L;
	private String companyAddress;
	/**
	 * Every timestamp field here and below is a String that is never parsed, so its format is
	 * whatever the producer supplied and nothing checks that startTime precedes endTime.
	 */
	private String createTime;
	/**
	 * Boxed Double, so it can be null, and the amount is stored as binary floating point rather
	 * than exact decimal.
	 */
	private Double invoiceTotal;
	private String companyPhone;
	private Integer invoiceClass;
	private Integer sitRid;
	/**
	 * endTime is declared, and taken by the constructor, before startTime; keep that order in mind
	 * when passing arguments positionally.
	 */
	private String endTime;
	private String startTime;
	private String recipientPhone;
	private String username;
	private String title;
	private String expressName;
	private String expressTime;
	private String modifyTime;
	private Integer is_Delete;
	/**
	 * Status and type codes are plain Integers with no allowed range enforced; any value,
	 * including null, is accepted.
	 */
	private Integer status;
	private Integer sitId;
	private String companyAccount;
	private Integer invoiceType;
	private Integer accountNo;
	private String orderTime;
	private String operator;
	/**
	 * Typed as Object, so any value can be stored here; toString prints it through its own
	 * toString, and null prints as "null".
	 */
	private Object pageDto;
	private String expressOrder;
	private String address;
	private String recipientName;
	private Integer soRid;
	private Integer suiId;
	private String marke;
	private String taxpayerNo;
	
	/**
	 * Leaves all thirty fields null, since every field is a reference type; values arrive later
	 * through the setters.
	 */
	public InvoicesListItem() {
		super();
	}
	
	/**
	 * Arguments are purely positional, and many neighbours share a type (endTime/startTime,
	 * sitRid/sitId, soRid/suiId), so swapping two of them still compiles and silently stores
	 * values in the wrong fields.
	 */
	public InvoicesListItem(String companyAddress, String createTime, Double invoiceTotal, String companyPhone,
			Integer invoiceClass, Integer sitRid, String endTime, String startTime, String recipientPhone,
			String username, String title, String expressName, String expressTime, String modifyTime, Integer is_Delete,
			Integer status, Integer sitId, String companyAccount, Integer invoiceType, Integer accountNo,
			String orderTime, String operator, Object pageDto, String expressOrder, String address,
			String recipientName, Integer soRid, Integer suiId, String marke, String taxpayerNo) {
		super();
		// Each assignment stores the argument reference as is; nulls are kept and nothing is
		// trimmed or copied.
		this.companyAddress = companyAddress;
		this.createTime = createTime;
		this.invoiceTotal = invoiceTotal;
		this.companyPhone = companyPhone;
		this.invoiceClass = invoiceClass;
		this.sitRid = sitRid;
		this.endTime = endTime;
		this.startTime = startTime;
		this.recipientPhone = recipientPhone;
		this.username = username;
		this.title = title;
		this.expressName = expressName;
		this.expressTime = expressTime;
		this.modifyTime = modifyTime;
		this.is_Delete = is_Delete;
		this.status = status;
		this.sitId = sitId;
		this.companyAccount = companyAccount;
		this.invoiceType = invoiceType;
		this.accountNo = accountNo;
		this.orderTime = orderTime;
		this.operator = operator;
		this.pageDto = pageDto;
		this.expressOrder = expressOrder;
		this.address = address;
		this.recipientName = recipientName;
		this.soRid = soRid;
		this.suiId = suiId;
		this.marke = marke;
		this.taxpayerNo = taxpayerNo;
	}

	/**
	 * Each getter and setter pair reads or writes one field directly, with no side effects; the
	 * remaining pairs follow the same pattern.
	 */
	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Double getInvoiceTotal() {
		return invoiceTotal;
	}

	public void setInvoiceTotal(Double invoiceTotal) {
		this.invoiceTotal = invoiceTotal;
	}

	public String getCompanyPhone() {
		return companyPhone;
	}

	public void setCompanyPhone(String companyPhone) {
		this.companyPhone = companyPhone;
	}

	public Integer getInvoiceClass() {
		return invoiceClass;
	}

	public void setInvoiceClass(Integer invoiceClass) {
		this.invoiceClass = invoiceClass;
	}

	public Integer getSitRid() {
		return sitRid;
	}

	public void setSitRid(Integer sitRid) {
		this.sitRid = sitRid;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getRecipientPhone() {
		return recipientPhone;
	}

	public void setRecipientPhone(String recipientPhone) {
		this.recipientPhone = recipientPhone;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getExpressTime() {
		return expressTime;
	}

	public void setExpressTime(String expressTime) {
		this.expressTime = expressTime;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Integer getIs_Delete() {
		return is_Delete;
	}

	public void setIs_Delete(Integer is_Delete) {
		this.is_Delete = is_Delete;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getSitId() {
		return sitId;
	}

	public void setSitId(Integer sitId) {
		this.sitId = sitId;
	}

	public String getCompanyAccount() {
		return companyAccount;
	}

	public void setCompanyAccount(String companyAccount) {
		this.companyAccount = companyAccount;
	}

	public Integer getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(Integer invoiceType) {
		this.invoiceType = invoiceType;
	}

	public Integer getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(Integer accountNo) {
		this.accountNo = accountNo;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * Returns the same object reference that was stored, so a caller that mutates a mutable
	 * pageDto also changes what this item holds.
	 */
	public Object getPageDto() {
		return pageDto;
	}

	/**
	 * Accepts any object without a type check; a caller that reads it back must cast it to the
	 * type it expects.
	 */
	public void setPageDto(Object pageDto) {
		this.pageDto = pageDto;
	}

	public String getExpressOrder() {
		return expressOrder;
	}

	public void setExpressOrder(String expressOrder) {
		this.expressOrder = expressOrder;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public Integer getSoRid() {
		return soRid;
	}

	public void setSoRid(Integer soRid) {
		this.soRid = soRid;
	}

	public Integer getSuiId() {
		return suiId;
	}

	public void setSuiId(Integer suiId) {
		this.suiId = suiId;
	}

	public String getMarke() {
		return marke;
	}

	public void setMarke(String marke) {
		this.marke = marke;
	}

	public String getTaxpayerNo() {
		return taxpayerNo;
	}

	public void setTaxpayerNo(String taxpayerNo) {
		this.taxpayerNo = taxpayerNo;
	}
	
	@Override
	public String toString() {
		// Builds the text by string concatenation: null fields appear as "null", and invoiceTotal
		// uses Double's formatting, so 12.5 prints as "12.5" while 10000000.0 prints as "1.0E7".
		// The output includes the phone, address, account and taxpayer fields verbatim.
		return "InvoicesListItem [companyAddress=" + companyAddress + ", createTime=" + createTime + ", invoiceTotal="
				+ invoiceTotal + ", companyPhone=" + companyPhone + ", invoiceClass=" + invoiceClass + ", sitRid="
				+ sitRid + ", endTime=" + endTime + ", startTime=" + startTime + ", recipientPhone=" + recipientPhone
				+ ", username=" + username + ", title=" + title + ", expressName=" + expressName + ", expressTime="
				+ expressTime + ", modifyTime=" + modifyTime + ", is_Delete=" + is_Delete + ", status=" + status
				+ ", sitId=" + sitId + ", companyAccount=" + companyAccount + ", invoiceType=" + invoiceType
				+ ", accountNo=" + accountNo + ", orderTime=" + orderTime + ", operator=" + operator + ", pageDto="
				+ pageDto + ", expressOrder=" + expressOrder + ", address=" + address + ", recipientName="
				+ recipientName + ", soRid=" + soRid + ", suiId=" + suiId + ", marke=" + marke + ", taxpayerNo="
				+ taxpayerNo + "]";
	}
	

}
