/*
 * Request bean naming a user, an sriId and a photo source, built either empty and filled by
 * setters or in a single constructor call.
 */
package com.branovo.housing.model.bean.request;

public class CollectReq extends BaseReq {

	private static final long serialVersionUID = 1L;
	/**
	 * 用户名
	 */
	private String username;
	/**
	 * 公寓ID
	 */
	private String sriId;
	/**
	 * 公寓图片地址
	 */
	private String photoSrc;

	/**
	 * Leaves all three fields null until the setters run.
	 */
	public CollectReq(){}
	
	/**
	 * Arguments are stored unchecked, nulls included.
	 */
	public CollectReq(String username, String sriId, String photoSrc){
		this.username = username;
		this.sriId = sriId;
		this.photoSrc = photoSrc;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSriId() {
		return sriId;
	}

	public void setSriId(String sriId) {
		this.sriId = sriId;
	}

	public String getPhotoSrc() {
		return photoSrc;
	}

	public void setPhotoSrc(String photoSrc) {
		this.photoSrc = photoSrc;
	}

}
