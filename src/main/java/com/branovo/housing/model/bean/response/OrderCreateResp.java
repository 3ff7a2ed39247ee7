/*
 * Returns the result of creating an order by wrapping one OrderInfoResp in jresult, which is set
 * through the constructor or the setter.
 */
package com.branovo.housing.model.bean.response;

/**
 * 创建订单
 * 
 * 
 */
public class OrderCreateResp extends BaseResp {
	private static final long serialVersionUID = 1L;

	private OrderInfoResp jresult;

	public OrderCreateResp() {
		super();
	}

	public OrderCreateResp(OrderInfoResp jresult) {
		super();
		this.jresult = jresult;
	}

	public OrderInfoResp getJresult() {
		return jresult;
	}

	public void setJresult(OrderInfoResp jresult) {
		this.jresult = jresult;
	}

	@Override
	public String toString() {
		return "OrderCreateResp [jresult=" + jresult + "]";
	}

}
