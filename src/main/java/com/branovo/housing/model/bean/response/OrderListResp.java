/*
 * List response carrying OrderResp entries in jresult plus a public discount flag.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

public class OrderListResp extends BaseResp {
	
	private static final long serialVersionUID = 4695938329596757291L;
	
	/**
	 * Public and left out of the constructor and toString, so it stays false unless assigned
	 * directly.
	 */
	public boolean discount;
	
	private ArrayList<OrderResp> jresult;

	public OrderListResp() {
		super();
	}

	public OrderListResp(ArrayList<OrderResp> jresult) {
		super();
		this.jresult = jresult;
	}

	public ArrayList<OrderResp> getJresult() {
		return jresult;
	}

	public void setJresult(ArrayList<OrderResp> jresult) {
		this.jresult = jresult;
	}

	@Override
	public String toString() {
		return "OrderListResp [jresult=" + jresult + "]";
	}

}
