/*
 * Price calendar response holding the rule-list wrapper in jResult, an int month and a long sriId,
 * set through the constructor or the setters.
 */
package com.branovo.housing.model.bean.response;

public class PriceCleanderResp extends BaseResp {

	private static final long serialVersionUID = 8807131800706018871L;

	private PriceCleanderJresultResp jResult;

	/**
	 * Primitive, so an unset month reads 0.
	 */
	private int month;

	private long sriId;

	public PriceCleanderResp() {
		super();
	}

	public PriceCleanderResp(PriceCleanderJresultResp jResult, int month, long sriId) {
		super();
		this.jResult = jResult;
		this.month = month;
		this.sriId = sriId;
	}

	/**
	 * The accessor names keep the lower-case j, getjResult and setjResult, so callers must use
	 * that exact spelling.
	 */
	public PriceCleanderJresultResp getjResult() {
		return jResult;
	}

	public void setjResult(PriceCleanderJresultResp jResult) {
		this.jResult = jResult;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public long getSriId() {
		return sriId;
	}

	public void setSriId(long sriId) {
		this.sriId = sriId;
	}

	@Override
	public String toString() {
		return "PriceCleanderResp [jResult=" + jResult + ", month=" + month + ", sriId=" + sriId + "]";
	}
	
}
