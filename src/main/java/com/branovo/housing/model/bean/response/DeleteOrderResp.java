/*
 * Wraps one DeleteOrderFlagResp under jresult with a getter and setter, and declares no toString
 * of its own.
 */
package com.branovo.housing.model.bean.response;

public class DeleteOrderResp extends BaseResp {
	private static final long serialVersionUID = 1L;

	private DeleteOrderFlagResp jresult;

	public DeleteOrderResp() {
		super();
	}

	public DeleteOrderResp(DeleteOrderFlagResp jresult) {
		super();
		this.jresult = jresult;
	}

	public DeleteOrderFlagResp getJresult() {
		return jresult;
	}

	public void setJresult(DeleteOrderFlagResp jresult) {
		this.jresult = jresult;
	}

}
