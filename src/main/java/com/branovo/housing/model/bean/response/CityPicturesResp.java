/*
 * Holds one home-page picture entry as three unchecked strings, extending BaseResp so an error
 * text can arrive in msg.
 */
package com.branovo.housing.model.bean.response;

/** 首页城市/视频图片 */
public class CityPicturesResp extends BaseResp {

	private static final long serialVersionUID = 1057762078081673565L;
	private String picture;// 图片
	private String title;// 标题
	/**
	 * Public as well as wrapped by accessors, so code can write it directly and skip setDetailed.
	 */
	public String detailed;// 详情（链接或视频地址）

	public CityPicturesResp() {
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
