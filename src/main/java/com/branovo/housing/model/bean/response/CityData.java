/*
 * Carries one city entry for city lookup: names, province, postal code, id, pinyin forms and the
 * search type, all stored as strings in private fields with getters and setters and printed by
 * toString.
 */
package com.branovo.housing.model.bean.response;

/**
 * <li>Description:城市信息</li>
 */
public class CityData extends BaseResp {

	private static final long serialVersionUID = 2430257256108305081L;

	/**
	 * Assigns eight strings by position in the order area, areaCode, cityName, scId, province,
	 * cityPy, searchType, cityPyjx; since all share one type, a swapped argument compiles and goes
	 * unnoticed.
	 */
	public CityData(String area, String areaCode, String cityName, String scId,
			String province, String cityPy, String searchType, String cityPyjx) {
		super();
		this.area = area;
		this.areaCode = areaCode;
		this.cityName = cityName;
		this.scId = scId;
		this.province = province;
		this.cityPy = cityPy;
		this.searchType = searchType;
		this.cityPyjx = cityPyjx;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public CityData() {
		super();
	}

	private String area;// 市
	private String areaCode;// 邮政编码
	private String cityName;// 城市名称
	/**
	 * The id is a String, not a number, so compare it with equals.
	 */
	private String scId;// 城市id
	private String province;// 省
	private String cityPy;// 城市名称拼音
	/**
	 * The code values are strings and are not checked here; an unknown value is stored as given.
	 */
	private String searchType;// 搜索类别(0.式热门搜索,1.字母点击,2.字母搜索,3.默认列表)
	private String cityPyjx;// 所在城市首字母简写

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getScId() {
		return scId;
	}

	public void setScId(String scId) {
		this.scId = scId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCityPy() {
		return cityPy;
	}

	public void setCityPy(String cityPy) {
		this.cityPy = cityPy;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public String getCityPyjx() {
		return cityPyjx;
	}

	public void setCityPyjx(String cityPyjx) {
		this.cityPyjx = cityPyjx;
	}

	@Override
	public String toString() {
		return "CityData [area=" + area + ", areaCode=" + areaCode
				+ ", cityName=" + cityName + ", scId=" + scId + ", province="
				+ province + ", cityPy=" + cityPy + ", searchType="
				+ searchType + ", cityPyjx=" + cityPyjx + "]";
	}
}
