/*
 * One price rule row from the RoomRules list of PriceCleanderJresultResp: special and rule prices
 * as BigDecimal, ids as Long, the rule time, audit fields, a Byte isDelete, month and nums. It is
 * filled through the eleven-argument constructor or the setters, and toString prints every field.
 */
package com.branovo.housing.model.bean.response;

import java.math.BigDecimal;

public class PriceCleanderItemResp extends BaseResp {

	private static final long serialVersionUID = -4424480785117348125L;

	/** 特价 */
	private BigDecimal specialprice;

	private Long srrId;

	private Long sriRid;

	private String ruleTime;

	/**
	 * Prices use BigDecimal, so decimal amounts keep their exact scale; compare them with
	 * compareTo, because equals treats 100.0 and 100.00 as different.
	 */
	private BigDecimal rulePrice;

	private String createTime;

	private String operator;

	private String modifyTime;

	/**
	 * Boxed Byte, so null is possible alongside any stored byte value, and unboxing a null throws
	 * NullPointerException.
	 */
	private Byte isDelete;

	private String month;

	/**
	 * Integer, so an unset count prints nums=null in toString.
	 */
	private Integer nums;

	/**
	 * Leaves every field null, since none of them is a primitive.
	 */
	public PriceCleanderItemResp() {
		super();
	}

	/**
	 * Argument order matters because neighbours share types: srrId and sriRid are both Long, and
	 * createTime, operator and modifyTime are three Strings in a row, so a swap compiles silently.
	 */
	public PriceCleanderItemResp(BigDecimal specialprice, Long srrId, Long sriRid, String ruleTime, BigDecimal rulePrice,
			String createTime, String operator, String modifyTime, Byte isDelete, String month, Integer nums) {
		super();
		this.specialprice = specialprice;
		this.srrId = srrId;
		this.sriRid = sriRid;
		this.ruleTime = ruleTime;
		this.rulePrice = rulePrice;
		this.createTime = createTime;
		this.operator = operator;
		this.modifyTime = modifyTime;
		this.isDelete = isDelete;
		this.month = month;
		this.nums = nums;
	}

	public BigDecimal getSpecialprice() {
		return specialprice;
	}

	public void setSpecialprice(BigDecimal specialprice) {
		this.specialprice = specialprice;
	}

	public Long getSrrId() {
		return srrId;
	}

	public void setSrrId(Long srrId) {
		this.srrId = srrId;
	}

	public Long getSriRid() {
		return sriRid;
	}

	public void setSriRid(Long sriRid) {
		this.sriRid = sriRid;
	}

	public String getRuleTime() {
		return ruleTime;
	}

	public void setRuleTime(String ruleTime) {
		this.ruleTime = ruleTime;
	}

	public BigDecimal getRulePrice() {
		return rulePrice;
	}

	public void setRulePrice(BigDecimal rulePrice) {
		this.rulePrice = rulePrice;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public Integer getNums() {
		return nums;
	}

	public void setNums(Integer nums) {
		this.nums = nums;
	}

	@Override
	public String toString() {
		return "PriceCleanderItemResp [specialprice=" + specialprice + ", srrId=" + srrId + ", sriRid=" + sriRid
				+ ", ruleTime=" + ruleTime + ", rulePrice=" + rulePrice + ", createTime=" + createTime + ", operator="
				+ operator + ", modifyTime=" + modifyTime + ", isDelete=" + isDelete + ", month=" + month + ", nums="
				+ nums + "]";
	}
	
}
