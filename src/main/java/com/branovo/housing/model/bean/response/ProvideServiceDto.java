/*
 * Holds one service row with its id, two related ids, a price and three text fields, and has no
 * nested lists. It is filled through the constructor or the setters and printed in full by
 * toString.
 */
package com.branovo.housing.model.bean.response;

public class ProvideServiceDto extends BaseResp {

	private static final long serialVersionUID = 1L;
	private int spsId;// 服务ID
	/**
	 * scRid and sbcRid are plain ints, so an unset value reads as 0 and cannot be told apart from
	 * a real id of 0. Nothing here checks that they refer to existing records.
	 */
	private int scRid;// 公司RID
	private int sbcRid;// 服务类型(外键)
	private int servicePrice;// 价格
	private String serviceDescription;// 服务描述
	private String serviceTitle;// 服务标题
	private String company;// 公司

	public ProvideServiceDto() {

	}

	/**
	 * The first four parameters are all ints (three ids, then the price), so mixing up their order
	 * compiles without any warning.
	 */
	public ProvideServiceDto(int spsId, int scRid, int sbcRid, int servicePrice, String serviceDescription,
			String serviceTitle, String company) {
		super();
		this.spsId = spsId;
		this.scRid = scRid;
		this.sbcRid = sbcRid;
		this.servicePrice = servicePrice;
		this.serviceDescription = serviceDescription;
		this.serviceTitle = serviceTitle;
		this.company = company;
	}

	public int getSpsId() {
		return spsId;
	}

	public void setSpsId(int spsId) {
		this.spsId = spsId;
	}

	public int getScRid() {
		return scRid;
	}

	public void setScRid(int scRid) {
		this.scRid = scRid;
	}

	public int getSbcRid() {
		return sbcRid;
	}

	public void setSbcRid(int sbcRid) {
		this.sbcRid = sbcRid;
	}

	public int getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(int servicePrice) {
		this.servicePrice = servicePrice;
	}

	public String getServiceDescription() {
		return serviceDescription;
	}

	public void setServiceDescription(String serviceDescription) {
		this.serviceDescription = serviceDescription;
	}

	public String getServiceTitle() {
		return serviceTitle;
	}

	public void setServiceTitle(String serviceTitle) {
		this.serviceTitle = serviceTitle;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	@Override
	public String toString() {
		return "ProvideServiceDto [spsId=" + spsId + ", scRid=" + scRid + ", sbcRid=" + sbcRid + ", servicePrice="
				+ servicePrice + ", serviceDescription=" + serviceDescription + ", serviceTitle=" + serviceTitle
				+ ", company=" + company + "]";
	}

}
