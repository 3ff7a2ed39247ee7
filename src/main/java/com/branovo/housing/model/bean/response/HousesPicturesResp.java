/*
 * Holds one home-page housing picture entry as three unchecked strings; same shape as
 * CityPicturesResp, but here detailed stays private.
 */
package com.branovo.housing.model.bean.response;

/** 首页云房图片 */
public class HousesPicturesResp extends BaseResp {

	private static final long serialVersionUID = 288764103414389839L;
	private String picture;
	private String title;
	private String detailed;

	public HousesPicturesResp() {
		super();
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetailed() {
		return detailed;
	}

	public void setDetailed(String detailed) {
		this.detailed = detailed;
	}
}
