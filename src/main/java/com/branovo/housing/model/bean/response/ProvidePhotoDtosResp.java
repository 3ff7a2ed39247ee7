/*
 * Holds one special-service picture: image address, title and numeric service id.
 */
package com.branovo.housing.model.bean.response;

/** 特色服务图片 */
public class ProvidePhotoDtosResp extends BaseResp {

	private static final long serialVersionUID = 2262800037721507721L;
	private String photoSrc;// 图片地址
	private String title;
	/**
	 * Primitive int, so a reply without an id leaves 0 rather than null.
	 */
	private int spsRid;// 服务ID

	public ProvidePhotoDtosResp() {
		super();
	}

	public String getPhotoSrc() {
		return photoSrc;
	}

	public void setPhotoSrc(String photoSrc) {
		this.photoSrc = photoSrc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSpsRid() {
		return spsRid;
	}

	public void setSpsRid(int spsRid) {
		this.spsRid = spsRid;
	}
}
