/*
 * Carries a shorter voucher entry with only status, face value and end time, filled through the
 * constructor or the setters.
 */
package com.branovo.housing.model.bean.response;

public class SVouchersDtosResp extends BaseResp {

	private static final long serialVersionUID = 1L;
	private Integer status;// 代金券状态
	/**
	 * vouchersValue is a long here but an int in RVouchersDtosResp. Copying it across needs a
	 * narrowing cast, and values above 2147483647 would wrap.
	 */
	private long vouchersValue;// 代金券面值
	private String vouchersEnd;// 代金券失效时间

	public SVouchersDtosResp() {
	}

	public SVouchersDtosResp(Integer status, long vouchersValue, String vouchersEnd) {
		super();
		this.status = status;
		this.vouchersValue = vouchersValue;
		this.vouchersEnd = vouchersEnd;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public long getVouchersValue() {
		return vouchersValue;
	}

	public void setVouchersValue(long vouchersValue) {
		this.vouchersValue = vouchersValue;
	}

	public String getVouchersEnd() {
		return vouchersEnd;
	}

	public void setVouchersEnd(String vouchersEnd) {
		this.vouchersEnd = vouchersEnd;
	}

	@Override
	public String toString() {
		return "SVouchersDtosResp [status=" + status + ", vouchersValue=" + vouchersValue + ", vouchersEnd="
				+ vouchersEnd + "]";
	}

}
