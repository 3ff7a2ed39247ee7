/*
 * Describes one room rule: its id, the owning record id, a BigDecimal price, a count and a time
 * string, each with a getter and setter, printed together by toString.
 */
package com.branovo.housing.model.bean.response;

import java.math.BigDecimal;

/**
 * <li>Description:酒店详情数据中--房型</li>
 */
public class DataRoomRuleDto extends BaseResp {

	private static final long serialVersionUID = -7225029829001614168L;

	public DataRoomRuleDto() {
		super();
	}

	/**
	 * Takes three longs, so srrId, sriRid and nums can be swapped without a compile error; pass
	 * them in the order listed.
	 */
	public DataRoomRuleDto(long srrId, long sriRid, BigDecimal rulePrice,
			long nums, String ruleTime) {
		super();
		this.srrId = srrId;
		this.sriRid = sriRid;
		this.rulePrice = rulePrice;
		this.nums = nums;
		this.ruleTime = ruleTime;
	}

	private long srrId;
	private long sriRid;
	/**
	 * BigDecimal is the only boxed field, so it alone can be null; the longs read 0 after the
	 * no-argument constructor.
	 */
	private BigDecimal rulePrice;
	private long nums;
	private String ruleTime;

	public long getSrrId() {
		return srrId;
	}

	public void setSrrId(long srrId) {
		this.srrId = srrId;
	}

	public long getSriRid() {
		return sriRid;
	}

	public void setSriRid(long sriRid) {
		this.sriRid = sriRid;
	}

	public BigDecimal getRulePrice() {
		return rulePrice;
	}

	public void setRulePrice(BigDecimal rulePrice) {
		this.rulePrice = rulePrice;
	}

	public long getNums() {
		return nums;
	}

	public void setNums(long nums) {
		this.nums = nums;
	}

	public String getRuleTime() {
		return ruleTime;
	}

	public void setRuleTime(String ruleTime) {
		this.ruleTime = ruleTime;
	}

	@Override
	public String toString() {
		return "DataRoomRuleDto [srrId=" + srrId + ", sriRid=" + sriRid
				+ ", rulePrice=" + rulePrice + ", nums=" + nums
				+ ", ruleTime=" + ruleTime + "]";
	}
}
