/*
 * Holds one photo entry for a room: a title, a thumbnail flag, the photo id, the room id and the
 * image source string, all returned as stored.
 */
package com.branovo.housing.model.bean.response;

/**
 * @Description: 房源对应照片列表
 */
public class RoomPhoto extends BaseResp
{

	private static final long serialVersionUID = 2010495888829567920L;

	private String title; // 标题

	/**
	 * isthumb is an Integer flag rather than a boolean, so it can be null when not given, and
	 * nothing here restricts it to particular values.
	 */
	private Integer isthumb; // 是否缩略图

	private String srpId; // 照片ID

	/**
	 * sriRid is a String here, while RoomFacilities keeps sriRid as a Long, so matching the two
	 * needs a conversion.
	 */
	private String sriRid; // 房间ID

	private String photoSrc; // 房间图片

	public RoomPhoto()
	{
		super();
	}

	public RoomPhoto(String title, Integer isthumb, String srpId,
			String sriRid, String photoSrc)
	{
		super();
		this.title = title;
		this.isthumb = isthumb;
		this.srpId = srpId;
		this.sriRid = sriRid;
		this.photoSrc = photoSrc;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public Integer getIsthumb()
	{
		return isthumb;
	}

	public void setIsthumb(Integer isthumb)
	{
		this.isthumb = isthumb;
	}

	public String getSrpId()
	{
		return srpId;
	}

	public void setSrpId(String srpId)
	{
		this.srpId = srpId;
	}

	public String getSriRid()
	{
		return sriRid;
	}

	public void setSriRid(String sriRid)
	{
		this.sriRid = sriRid;
	}

	public String getPhotoSrc()
	{
		return photoSrc;
	}

	public void setPhotoSrc(String photoSrc)
	{
		this.photoSrc = photoSrc;
	}

	@Override
	public String toString()
	{
		return "RoomPhoto [title=" + title + ", isthumb=" + isthumb
				+ ", srpId=" + srpId + ", sriRid=" + sriRid + ", photoSrc="
				+ photoSrc + "]";
	}

}
