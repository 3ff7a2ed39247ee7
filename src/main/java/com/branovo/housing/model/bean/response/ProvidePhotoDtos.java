/*
 * Describes one service for a photo listing: text fields, two photo strings, an id, the current
 * and original prices, and a nested list of ProvidePhotoDtosResp entries. ProvideDetailedDtosResp
 * keeps a list of these objects, so one detailed response can carry several services, each with
 * its own photo list. Values go in through the constructor or the setters and come back unchanged
 * through the getters.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

/**
 * 家政服务图片列表dtos
 */
public class ProvidePhotoDtos extends BaseResp {

	private static final long serialVersionUID = 1L;
	private String serviceDescription;// 服务描述
	private String serviceTitle;// 服务标题
	private String typeName;// 类型名称
	private String company;// 公司
	private String modilePhoto2;// 二级图片
	private String modilePhoto;// 一级图片
	private int spsId;// 服务ID
	private int servicePrice;// 价格
	/**
	 * servicePrice and originalPrice are independent ints, and nothing here checks that one is at
	 * or below the other. Any saving shown must be worked out by the caller, for example an
	 * original price of 100 and a service price of 80 give 20 off.
	 */
	private int originalPrice;// 原价
	/**
	 * The list is stored by reference and stays null until it is set.
	 */
	private ArrayList<ProvidePhotoDtosResp> providePhotoDtos;// --服务图片列表

	public ProvidePhotoDtos() {

	}

	/**
	 * The parameter order differs from ProvideDetailedDtosResp: all the strings come first, then
	 * the three ints, so positional calls must follow this order, and swapped int arguments still
	 * compile.
	 */
	public ProvidePhotoDtos(String serviceDescription, String serviceTitle, String typeName, String company,
			String modilePhoto2, String modilePhoto, int spsId, int servicePrice, int originalPrice,
			ArrayList<ProvidePhotoDtosResp> providePhotoDtos) {
		super();
		this.serviceDescription = serviceDescription;
		this.serviceTitle = serviceTitle;
		this.typeName = typeName;
		this.company = company;
		this.modilePhoto2 = modilePhoto2;
		this.modilePhoto = modilePhoto;
		this.spsId = spsId;
		this.servicePrice = servicePrice;
		this.originalPrice = originalPrice;
		this.providePhotoDtos = providePhotoDtos;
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

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getModilePhoto2() {
		return modilePhoto2;
	}

	public void setModilePhoto2(String modilePhoto2) {
		this.modilePhoto2 = modilePhoto2;
	}

	public String getModilePhoto() {
		return modilePhoto;
	}

	public void setModilePhoto(String modilePhoto) {
		this.modilePhoto = modilePhoto;
	}

	public int getSpsId() {
		return spsId;
	}

	public void setSpsId(int spsId) {
		this.spsId = spsId;
	}

	public int getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(int servicePrice) {
		this.servicePrice = servicePrice;
	}

	public int getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(int originalPrice) {
		this.originalPrice = originalPrice;
	}

	public ArrayList<ProvidePhotoDtosResp> getProvidePhotoDtos() {
		return providePhotoDtos;
	}

	public void setProvidePhotoDtos(ArrayList<ProvidePhotoDtosResp> providePhotoDtos) {
		this.providePhotoDtos = providePhotoDtos;
	}

}
