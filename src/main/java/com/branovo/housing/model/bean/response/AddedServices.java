/*
 * Holds one add-on service row tied to a booking as a plain data carrier: every value sits in a
 * private field reached through a getter and setter pair, with no checks or conversions anywhere.
 * It can be filled through the fifteen-argument constructor, or field by field after the
 * no-argument constructor. toString prints all fifteen values for logging.
 */
package com.branovo.housing.model.bean.response;

/**
 * <li>Description:附加服务返回数据</li>
 */
public class AddedServices extends BaseResp {

	private static final long serialVersionUID = 617368927366126006L;
	
	/**
	 * Starts at the Byte value 0, so an instance built with the no-argument constructor reports 0
	 * rather than null; the full constructor replaces it with whatever it is given, null included.
	 */
	private Byte isCheck = Byte.valueOf("0");
	
	/**
	 * Leaves every field but isCheck null, because they are boxed types with no initializer.
	 */
	public AddedServices(){
		
	}
	
	/**
	 * Copies the fifteen arguments straight into the fields in the order they are listed, with no
	 * validation; because isCheck's initializer runs before this body, a null isCheck argument
	 * overwrites the default 0.
	 */
	public AddedServices(Long sasId, Long sriRid,
			Integer serviceType, String serviceDescription,
			Integer servicePrice, String serviceStart,
			String serviceEnd, Double serviceAll, Integer serviceTimeout,
			String createTime, String operator, String modifyTime,
			Integer isDelete,String remark,Byte isCheck) {
		super();
		this.sasId = sasId;
		this.sriRid = sriRid;
		this.serviceType = serviceType;
		this.serviceDescription = serviceDescription;
		this.servicePrice = servicePrice;
		this.serviceStart = serviceStart;
		this.serviceEnd = serviceEnd;
		this.serviceAll = serviceAll;
		this.serviceTimeout = serviceTimeout;
		this.createTime = createTime;
		this.operator = operator;
		this.modifyTime = modifyTime;
		this.isDelete = isDelete;
		this.remark = remark;
		this.isCheck = isCheck;
	}

	private Long sasId;//附加服务id
	
	private Long sriRid;//order订房单ID
	
	private Integer serviceType;//服务类型
	
	private String serviceDescription;//服务描述
	
	private Integer servicePrice;//服务单价
	
	private String serviceStart;//对应服务开始时间
	
	private String serviceEnd;//对应服务结束时间
	
	/**
	 * Kept as a Double while servicePrice is an Integer; nothing here computes one from the other.
	 */
	private Double serviceAll;//服务所有价格
	
	private Integer serviceTimeout;//超过时间
	
	private String createTime;//创建时间
	
	private String operator;//操作者
	
	private String modifyTime;//修改时间
	
	/**
	 * Stored as a boxed Integer, so an unset value is null rather than 0.
	 */
	private Integer isDelete;//是否删除
	
	private String remark;//备注

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Byte getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(Byte isCheck) {
		this.isCheck = isCheck;
	}

	public Long getSasId() {
		return sasId;
	}

	public void setSasId(Long sasId) {
		this.sasId = sasId;
	}

	public Long getSriRid() {
		return sriRid;
	}

	public void setSriRid(Long sriRid) {
		this.sriRid = sriRid;
	}

	public Integer getServiceType() {
		return serviceType;
	}

	public void setServiceType(Integer serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceDescription() {
		return serviceDescription;
	}

	public void setServiceDescription(String serviceDescription) {
		this.serviceDescription = serviceDescription;
	}

	public Integer getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(Integer servicePrice) {
		this.servicePrice = servicePrice;
	}

	public String getServiceStart() {
		return serviceStart;
	}

	public void setServiceStart(String serviceStart) {
		this.serviceStart = serviceStart;
	}

	public String getServiceEnd() {
		return serviceEnd;
	}

	public void setServiceEnd(String serviceEnd) {
		this.serviceEnd = serviceEnd;
	}

	public Double getServiceAll() {
		return serviceAll;
	}

	public void setServiceAll(Double serviceAll) {
		this.serviceAll = serviceAll;
	}

	public Integer getServiceTimeout() {
		return serviceTimeout;
	}

	public void setServiceTimeout(Integer serviceTimeout) {
		this.serviceTimeout = serviceTimeout;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * Concatenates every field, printing null values as the text null; isCheck comes last although
	 * it is declared first.
	 */
	@Override
	public String toString() {
		return "AddedServices [sasId=" + sasId + ", sriRid=" + sriRid
				+ ", serviceType=" + serviceType + ", serviceDescription="
				+ serviceDescription + ", servicePrice=" + servicePrice
				+ ", serviceStart=" + serviceStart + ", serviceEnd="
				+ serviceEnd + ", serviceAll=" + serviceAll
				+ ", serviceTimeout=" + serviceTimeout + ", createTime="
				+ createTime + ", operator=" + operator + ", modifyTime="
				+ modifyTime + ", isDelete=" + isDelete + ", remark=" + remark
				+ ", isCheck=" + isCheck + "]";
	}

}
