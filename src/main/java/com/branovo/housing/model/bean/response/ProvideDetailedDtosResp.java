/*
 * Holds one detailed service record as a response bean: an id, two photo strings, a description, a
 * type name, a title, a company, an integer price and a list of ProvidePhotoDtos entries. It is
 * filled either through the all-fields constructor or field by field through the setters, and read
 * back through the matching getters. There is no validation or derived state, so each getter
 * returns exactly what was last stored.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

public class ProvideDetailedDtosResp extends BaseResp  {
	/**
	 * If instances go through Java serialization, changing this value makes previously serialized
	 * forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private int spsId;
	private String modilePhoto;// 一级图片
	private String modilePhoto2;// 二级图片
	private String serviceDescription;// 服务描述
	private String typeName;// 类型名称
	private String serviceTitle;// 服务标题
	private String company;// 公司
	/**
	 * servicePrice is an int, so fractional amounts cannot be held, and the value is stored in
	 * whatever unit the caller uses.
	 */
	private int servicePrice;// 价格
	/**
	 * The list is stored by reference, not copied, so later changes the caller makes to it show
	 * through getCloudServices; it stays null until set.
	 */
	private ArrayList<ProvidePhotoDtos> cloudServices;// --服务图片列表dtos 

	/**
	 * The no-argument constructor leaves the ints at 0 and the references null, so the bean can be
	 * created first and then filled through the setters.
	 */
	public ProvideDetailedDtosResp() {

	}

	public ProvideDetailedDtosResp(int spsId, String modilePhoto, String modilePhoto2, String serviceDescription,
			String typeName, String serviceTitle, String company, int servicePrice,
			ArrayList<ProvidePhotoDtos> cloudServices) {
		super();
		this.spsId = spsId;
		this.modilePhoto = modilePhoto;
		this.modilePhoto2 = modilePhoto2;
		this.serviceDescription = serviceDescription;
		this.typeName = typeName;
		this.serviceTitle = serviceTitle;
		this.company = company;
		this.servicePrice = servicePrice;
		this.cloudServices = cloudServices;
	}

	public int getSpsId() {
		return spsId;
	}

	public void setSpsId(int spsId) {
		this.spsId = spsId;
	}

	public String getModilePhoto() {
		return modilePhoto;
	}

	public void setModilePhoto(String modilePhoto) {
		this.modilePhoto = modilePhoto;
	}

	public String getModilePhoto2() {
		return modilePhoto2;
	}

	public void setModilePhoto2(String modilePhoto2) {
		this.modilePhoto2 = modilePhoto2;
	}

	public String getServiceDescription() {
		return serviceDescription;
	}

	public void setServiceDescription(String serviceDescription) {
		this.serviceDescription = serviceDescription;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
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

	public int getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(int servicePrice) {
		this.servicePrice = servicePrice;
	}

	public ArrayList<ProvidePhotoDtos> getCloudServices() {
		return cloudServices;
	}

	public void setCloudServices(ArrayList<ProvidePhotoDtos> cloudServices) {
		this.cloudServices = cloudServices;
	}

	@Override
	public String toString() {
		// cloudServices is printed through ArrayList.toString, which renders each element with
		// that element's own toString.
		return "ProvideDetailedDtosResp [spsId=" + spsId + ", modilePhoto=" + modilePhoto + ", modilePhoto2="
				+ modilePhoto2 + ", serviceDescription=" + serviceDescription + ", typeName=" + typeName
				+ ", serviceTitle=" + serviceTitle + ", company=" + company + ", servicePrice=" + servicePrice
				+ ", cloudServices=" + cloudServices + "]";
	}

}
