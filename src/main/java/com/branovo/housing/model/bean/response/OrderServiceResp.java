/*
 * Holds the list of OrderServiceItemResp service lines in values; OrderDetailsResp carries it as
 * serviceResult.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

public class OrderServiceResp extends BaseResp {

	private static final long serialVersionUID = 1L;

	private ArrayList<OrderServiceItemResp> values;

	public OrderServiceResp() {
		super();
	}

	public OrderServiceResp(ArrayList<OrderServiceItemResp> values) {
		super();
		this.values = values;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this response.
	 */
	public ArrayList<OrderServiceItemResp> getValues() {
		return values;
	}

	public void setValues(ArrayList<OrderServiceItemResp> values) {
		this.values = values;
	}

	@Override
	public String toString() {
		return "OrderServiceResp [values=" + values + "]";
	}
	
	
}
