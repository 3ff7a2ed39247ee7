/*
 * Carries one carousel entry: picture, title, detail text, a start status and an id, each behind a
 * getter and setter, with toString printing all five.
 */
package com.branovo.housing.model.bean.response;

/**
 * <li>Description:轮播图返回数据</li>
 */
public class BannerPicturesResp extends BaseResp {

	private static final long serialVersionUID = 1L;

	public BannerPicturesResp() {
		super();
	}

	/**
	 * Assigns the arguments in the order picture, title, detailed, startStatus, sipId; swapping
	 * the two int arguments compiles silently.
	 */
	public BannerPicturesResp(String picture, String title, String detailed,
			int startStatus, int sipId) {
		super();
		this.picture = picture;
		this.title = title;
		this.detailed = detailed;
		this.startStatus = startStatus;
		this.sipId = sipId;
	}

	private String picture;// 图片
	private String title;// 标题
	private String detailed;// 详情
	/**
	 * Primitive ints, so the no-argument constructor leaves startStatus and sipId at 0 rather than
	 * null.
	 */
	private int startStatus;// 启动状态
	private int sipId;// 门票Id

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

	public int getStartStatus() {
		return startStatus;
	}

	public void setStartStatus(int startStatus) {
		this.startStatus = startStatus;
	}

	public int getSipId() {
		return sipId;
	}

	public void setSipId(int sipId) {
		this.sipId = sipId;
	}
	
	@Override
	public String toString() {
		return "BannerPicturesResp [picture=" + picture + ", title=" + title
				+ ", detailed=" + detailed + ", startStatus=" + startStatus
				+ ", sipId=" + sipId + "]";
	}

}
