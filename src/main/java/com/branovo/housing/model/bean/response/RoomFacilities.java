/*
 * Holds one facility entry for a room: its own id, the room id, a facility type code, a
 * description, two time strings, an operator and a deletion flag. Values are set through the
 * constructor or the setters, returned unchanged, and all printed by toString.
 */
package com.branovo.housing.model.bean.response;

/**
 * @Description: 房间配置设施类
 */
public class RoomFacilities extends BaseResp
{

	private static final long serialVersionUID = -7788586348846269675L;

	/**
	 * Both ids are Long objects rather than primitives, so they can be null before a record has
	 * ids, and comparing two of them with == checks identity, not value.
	 */
	private Long srfId; // 房间配置设施ID

	private Long sriRid; // 房间ID

	/**
	 * The facility type is an Integer code, and this class does not map it to any name or check
	 * its range.
	 */
	private Integer facilities; // 服务设施类型(字典)

	private String facilitiesDescription; // 服务设施描述

	/**
	 * createTime and modifyTime are plain Strings, so their format is whatever the source
	 * supplied, and nothing here parses or orders them.
	 */
	private String createTime; // 创建时间

	private String operator; // 操作者

	private String modifyTime; // 更新时间

	/**
	 * isDelete is an Integer, so it may be null, and nothing here interprets its values.
	 */
	private Integer isDelete; // 是否有效

	/**
	 * The no-argument constructor leaves every field null, since all of them are object types.
	 */
	public RoomFacilities()
	{
		super();
	}

	public RoomFacilities(Long srfId, Long sriRid, Integer facilities,
			String facilitiesDescription, String createTime, String operator,
			String modifyTime, Integer isDelete)
	{
		super();
		this.srfId = srfId;
		this.sriRid = sriRid;
		this.facilities = facilities;
		this.facilitiesDescription = facilitiesDescription;
		this.createTime = createTime;
		this.operator = operator;
		this.modifyTime = modifyTime;
		this.isDelete = isDelete;
	}

	public Long getSrfId()
	{
		return srfId;
	}

	public void setSrfId(Long srfId)
	{
		this.srfId = srfId;
	}

	public Long getSriRid()
	{
		return sriRid;
	}

	public void setSriRid(Long sriRid)
	{
		this.sriRid = sriRid;
	}

	public Integer getFacilities()
	{
		return facilities;
	}

	public void setFacilities(Integer facilities)
	{
		this.facilities = facilities;
	}

	public String getFacilitiesDescription()
	{
		return facilitiesDescription;
	}

	public void setFacilitiesDescription(String facilitiesDescription)
	{
		this.facilitiesDescription = facilitiesDescription;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public String getOperator()
	{
		return operator;
	}

	public void setOperator(String operator)
	{
		this.operator = operator;
	}

	public String getModifyTime()
	{
		return modifyTime;
	}

	public void setModifyTime(String modifyTime)
	{
		this.modifyTime = modifyTime;
	}

	public Integer getIsDelete()
	{
		return isDelete;
	}

	public void setIsDelete(Integer isDelete)
	{
		this.isDelete = isDelete;
	}

	@Override
	public String toString()
	{
		return "RoomFacilities [srfId=" + srfId + ", sriRid=" + sriRid
				+ ", facilities=" + facilities + ", facilitiesDescription="
				+ facilitiesDescription + ", createTime=" + createTime
				+ ", operator=" + operator + ", modifyTime=" + modifyTime
				+ ", isDelete=" + isDelete + "]";
	}

}
