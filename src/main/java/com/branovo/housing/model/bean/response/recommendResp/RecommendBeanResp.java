/*
 * Holds one recommended item: a picture reference, a title, detail text and five Integer fields
 * (orderNum, type, prictueType, theme, sipId), filled through the eight-argument constructor or
 * the setters. RecommendList keeps two lists of these, and toString prints every field for
 * logging.
 */
package com.branovo.housing.model.bean.response.recommendResp;

import com.branovo.housing.model.bean.response.BaseResp;

/**
 * 首页主推产品和套餐
 */
public class RecommendBeanResp extends BaseResp {

	/**
	 * Java serialization checks this value; changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = -8109082961698947348L;
	private String picture;
	/**
	 * The Integer fields are boxed, so absent values stay null, and unboxing one, for example
	 * comparing orderNum as an int, throws NullPointerException.
	 */
	private Integer orderNum;
	private String title;
	private Integer type;
	private Integer prictueType;
	private Integer theme;
	private Integer sipId;
	private String detailed; // 详情

	public RecommendBeanResp() {
		super();
	}

	/**
	 * Argument order is picture, orderNum, title, type, prictueType, theme, sipId, detailed; the
	 * four adjacent Integer parameters from type to sipId can be swapped by mistake without any
	 * compile error.
	 */
	public RecommendBeanResp(String picture, Integer orderNum, String title, Integer type, Integer prictueType, Integer theme, Integer sipId, String detailed) {
		super();
		this.picture = picture;
		this.orderNum = orderNum;
		this.title = title;
		this.type = type;
		this.prictueType = prictueType;
		this.theme = theme;
		this.sipId = sipId;
		this.detailed = detailed;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getPrictueType() {
		return prictueType;
	}

	public void setPrictueType(Integer prictueType) {
		this.prictueType = prictueType;
	}

	public Integer getTheme() {
		return theme;
	}

	public void setTheme(Integer theme) {
		this.theme = theme;
	}

	public Integer getSipId() {
		return sipId;
	}

	public void setSipId(Integer sipId) {
		this.sipId = sipId;
	}

	public String getDetailed() {
		return detailed;
	}

	public void setDetailed(String detailed) {
		this.detailed = detailed;
	}

	@Override
	public String toString() {
		return "RecommendBeanResp [picture=" + picture + ", orderNum=" + orderNum + ", title=" + title + ", type=" + type + ", prictueType=" + prictueType
				+ ", theme=" + theme + ", sipId=" + sipId + ", detailed=" + detailed + "]";
	}
}
