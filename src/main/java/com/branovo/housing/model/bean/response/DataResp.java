/*
 * Pairs a DataJresultResp with an id, so its toString prints the id after the full nested
 * room-rule text. The accessors are named getjResult and setjResult; sriId is a primitive long
 * that reads 0 until set.
 */
package com.branovo.housing.model.bean.response;

/**
 * <li>Description:酒店详情</li>
 */
public class DataResp extends BaseResp {

	private static final long serialVersionUID = -5546954544804133876L;

	public DataResp() {
		super();
	}

	public DataResp(DataJresultResp jResult, long sriId) {
		super();
		this.jResult = jResult;
		this.sriId = sriId;
	}

	private DataJresultResp jResult;// 返回数据
	private long sriId;// id

	public DataJresultResp getjResult() {
		return jResult;
	}

	public void setjResult(DataJresultResp jResult) {
		this.jResult = jResult;
	}

	public long getSriId() {
		return sriId;
	}

	public void setSriId(long sriId) {
		this.sriId = sriId;
	}
	@Override
	public String toString() {
		return "DataResp [jResult=" + jResult + ", sriId=" + sriId + "]";
	}
}
