package com.branovo.housing.model.bean.response;

//优惠列表
public class FVouchersDtosResp extends BaseResp{

	private static final long serialVersionUID = -4522080393175859996L;
	
	private String modilePhote;//模板图片
	/**
	 * status is an Integer whose codes are not defined here. Compare it with equals, and expect
	 * null when it is absent.
	 */
	private Integer status;
	/**
	 * vouchersValue and sviId are primitives, so a missing value reads as 0, while status stays
	 * null. A 0 here cannot be told apart from an unset amount.
	 */
	private int vouchersValue;//优惠金额
	private long sviId;
	
	public FVouchersDtosResp() {
		
	}
	
	public FVouchersDtosResp(String modilePhote, Integer status, int vouchersValue,
			long sviId) {
		this.modilePhote = modilePhote;
		this.status = status;
		this.vouchersValue = vouchersValue;
		this.sviId = sviId;
	}

	/**
	 * @return the modilePhote
	 */
	public String getModilePhote() {
		return modilePhote;
	}

	/**
	 * @param modilePhote the modilePhote to set
	 */
	public void setModilePhote(String modilePhote) {
		this.modilePhote = modilePhote;
	}

	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * @return the vouchersValue
	 */
	public int getVouchersValue() {
		return vouchersValue;
	}

	/**
	 * @param vouchersValue the vouchersValue to set
	 */
	public void setVouchersValue(int vouchersValue) {
		this.vouchersValue = vouchersValue;
	}

	/**
	 * @return the sviId
	 */
	public long getSviId() {
		return sviId;
	}

	/**
	 * @param sviId the sviId to set
	 */
	public void setSviId(long sviId) {
		this.sviId = sviId;
	}

	@Override
	public String toString() {
		return "FVouchersDtosResp [modilePhote=" + modilePhote + ", status="
				+ status + ", vouchersValue=" + vouchersValue + ", sviId="
				+ sviId + "]";
	}
	

}
