/*
 * Carries one voucher entry with its status, id, face value, end time and photo string, set
 * through the constructor or the setters and returned unchanged.
 */
package com.branovo.housing.model.bean.response;

public class RVouchersDtosResp extends BaseResp {

	private static final long serialVersionUID = 1L;
	/**
	 * status is an Integer, so it may be null, and nothing here limits it to particular values.
	 */
	private Integer status;// 代金券状态
	private long sviId;// 代金券ID
	private int vouchersValue;// 代金券面值
	/**
	 * The end time is kept as a String, so no date parsing or comparison happens here, and the
	 * caller must parse it to sort or filter by expiry.
	 */
	private String vouchersEnd;// 代金券失效时间
	/**
	 * The accessors are getModilePhote and setModilePhote, so any bean-property mapping exposes
	 * this value as modilePhote.
	 */
	private String modilePhote;// 代金券图片

	public RVouchersDtosResp() {
	}

	public RVouchersDtosResp(Integer status, long sviId, int vouchersValue, String vouchersEnd, String modilePhote) {
		super();
		this.status = status;
		this.sviId = sviId;
		this.vouchersValue = vouchersValue;
		this.vouchersEnd = vouchersEnd;
		this.modilePhote = modilePhote;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public long getSviId() {
		return sviId;
	}

	public void setSviId(long sviId) {
		this.sviId = sviId;
	}

	public int getVouchersValue() {
		return vouchersValue;
	}

	public void setVouchersValue(int vouchersValue) {
		this.vouchersValue = vouchersValue;
	}

	public String getVouchersEnd() {
		return vouchersEnd;
	}

	public void setVouchersEnd(String vouchersEnd) {
		this.vouchersEnd = vouchersEnd;
	}

	public String getModilePhote() {
		return modilePhote;
	}

	public void setModilePhote(String modilePhote) {
		this.modilePhote = modilePhote;
	}

	@Override
	public String toString() {
		return "RVouchersDtosResp [status=" + status + ", sviId=" + sviId + ", vouchersValue=" + vouchersValue
				+ ", vouchersEnd=" + vouchersEnd + ", modilePhote=" + modilePhote + "]";
	}

}
