/*
 * One entry of the collection list, carrying the room id, account, image, title and collect time
 * as plain strings. Nothing is parsed or validated here.
 */
package com.branovo.housing.model.bean.response;

/** 收藏列表的一项 */
public class CollectionItemResp extends BaseResp {

	private static final long serialVersionUID = 2621639587338636918L;
	/**
	 * The room id is a String in this bean, while HouseDetailsRoomInfo uses a Long and
	 * RecommendRoomsResp an int.
	 */
	private String sriRid;// 房间ID
	private String username;
	private String photoSrc;// 房屋图片
	private String title;// 房屋标题
	/**
	 * Kept exactly as the server's text and never turned into a date object here.
	 */
	private String createTime;// 收藏时间

	public CollectionItemResp() {
		super();
	}

	public String getSriRid() {
		return sriRid;
	}

	public void setSriRid(String sriRid) {
		this.sriRid = sriRid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
