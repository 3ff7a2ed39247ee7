/*
 * Holder for the order-cancel reply; success is raw text rather than a boolean, beside the
 * inherited msg error text.
 */
package com.branovo.housing.model.bean.response;

/** 取消订单结果 */
public class DeleteOrderFlagResp extends BaseResp {

	private static final long serialVersionUID = 4515158895621274190L;
	private String success;// "success"表示成功

	public DeleteOrderFlagResp() {
		super();
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}
}
