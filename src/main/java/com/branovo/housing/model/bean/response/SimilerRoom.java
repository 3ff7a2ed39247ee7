/*
 * Holds one similar-listing entry as four String fields (photoSrc, title, sriId, price), set
 * through the four-argument constructor or the setters and printed by toString.
 */
package com.branovo.housing.model.bean.response;

/**
 * 相似房源 Data
 */
public class SimilerRoom extends BaseResp {

	/**
	 * Java serialization compares this value, so changing it makes earlier serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = 6469578266929937834L;

	private String photoSrc;
	private String title;
	private String sriId;
	private String price;

	public SimilerRoom() {
		super();
	}

	/**
	 * Arguments are stored as given with no null or format checks; price stays text, so parse it
	 * before comparing or summing.
	 */
	public SimilerRoom(String photoSrc, String title, String sriId, String price) {
		super();
		this.photoSrc = photoSrc;
		this.title = title;
		this.sriId = sriId;
		this.price = price;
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

	public String getSriId() {
		return sriId;
	}

	public void setSriId(String sriId) {
		this.sriId = sriId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	@Override
	public String toString() {
		return "SimilerRoom [photoSrc=" + photoSrc + ", title=" + title + ", sriId=" + sriId + ", price=" + price + "]";
	}



}
