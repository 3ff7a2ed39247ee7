/*
 * Response wrapper whose only payload is an OrderDetailsResp held in jresult and echoed by
 * toString.
 */
package com.branovo.housing.model.bean.response;

public class OrderDetailResp extends BaseResp {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until set through the one-argument constructor or setJresult; toString then prints
	 * jresult=null.
	 */
	private OrderDetailsResp jresult;
	
	public OrderDetailResp() {
		super();
	}

	public OrderDetailResp(OrderDetailsResp jresult) {
		super();
		this.jresult = jresult;
	}

	public OrderDetailsResp getJresult() {
		return jresult;
	}

	public void setJresult(OrderDetailsResp jresult) {
		this.jresult = jresult;
	}

	@Override
	public String toString() {
		return "OrderDetailResp [jresult=" + jresult + "]";
	}
	
}
