/*
 * Carries one location record: a locationName, the sliId and scRid ids, a destiction text, a
 * deletion flag, create and modify times and an operator. Every field is a String, including the
 * ids, the flag and the times, so no parsing or range checks happen here. Values pass through the
 * constructor and accessors unchanged, and toString prints all of them in declaration order.
 */
package com.branovo.housing.model.bean.response;

public class LocationInfo extends BaseResp{

	private static final long serialVersionUID = -1279129326718502272L;
	
	/**
	 * Kept as text rather than a boolean, so callers test deletion by comparing string values with
	 * equals.
	 */
	private String isDelete;
	private String createTime;
	private String sliId;
	private String scRid;
	private String locationName;
	private String modifyTime;
	private String destiction;
	private String operator;
	
	public LocationInfo() {
		super();
	}

	/**
	 * All parameters are Strings in field order, so swapped arguments such as createTime and
	 * modifyTime compile without error.
	 */
	public LocationInfo(String isDelete, String createTime, String sliId, String scRid, String locationName,
			String modifyTime, String destiction, String operator) {
		super();
		this.isDelete = isDelete;
		this.createTime = createTime;
		this.sliId = sliId;
		this.scRid = scRid;
		this.locationName = locationName;
		this.modifyTime = modifyTime;
		this.destiction = destiction;
		this.operator = operator;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSliId() {
		return sliId;
	}

	public void setSliId(String sliId) {
		this.sliId = sliId;
	}

	public String getScRid() {
		return scRid;
	}

	public void setScRid(String scRid) {
		this.scRid = scRid;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getDestiction() {
		return destiction;
	}

	public void setDestiction(String destiction) {
		this.destiction = destiction;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
	
	@Override
	public String toString() {
		return "LocationInfo [isDelete=" + isDelete + ", createTime=" + createTime + ", sliId=" + sliId + ", scRid="
				+ scRid + ", locationName=" + locationName + ", modifyTime=" + modifyTime + ", destiction=" + destiction
				+ ", operator=" + operator + "]";
	}
	
}
