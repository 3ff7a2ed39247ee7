/*
 * Holder for the collect or cancel-collect reply; success is kept as raw text rather than a
 * boolean, beside the inherited msg.
 */
package com.branovo.housing.model.bean.response;

/** 收藏/取消收藏结果 */
public class CollectJresultResp extends BaseResp {

	private static final long serialVersionUID = 3828300886598039663L;
	private String success;// "success"表示成功

	public CollectJresultResp() {
		super();
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}
}
