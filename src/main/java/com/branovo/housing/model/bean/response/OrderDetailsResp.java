/*
 * Detail response combining an order (ShbOrderResp), its service list (OrderServiceResp), a
 * discount flag and a discount value, filled by the four-argument constructor or the setters.
 */
package com.branovo.housing.model.bean.response;

public class OrderDetailsResp extends BaseResp {

	private static final long serialVersionUID = 2449452315628598237L;

	private ShbOrderResp shbOrder;
	
	private OrderServiceResp serviceResult;
	
	private boolean isDiscount;
	
	private double discount;
	

	public boolean isDiscount() {
		return isDiscount;
	}

	/**
	 * Overloaded with setDiscount(double), so the argument type picks the field: setDiscount(1)
	 * widens to double and sets the amount, never the flag.
	 */
	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public OrderDetailsResp() {
		super();
	}

	public OrderDetailsResp(ShbOrderResp shbOrder, OrderServiceResp serviceResult, boolean isDiscount,
			double discount) {
		super();
		this.shbOrder = shbOrder;
		this.serviceResult = serviceResult;
		this.isDiscount = isDiscount;
		this.discount = discount;
	}

	public ShbOrderResp getShbOrder() {
		return shbOrder;
	}

	public void setShbOrder(ShbOrderResp shbOrder) {
		this.shbOrder = shbOrder;
	}

	public OrderServiceResp getServiceResult() {
		return serviceResult;
	}

	public void setServiceResult(OrderServiceResp serviceResult) {
		this.serviceResult = serviceResult;
	}

	/**
	 * Prints only shbOrder and serviceResult; isDiscount and discount do not appear in the output.
	 */
	@Override
	public String toString() {
		return "OrderDetailsResp [shbOrder=" + shbOrder + ", serviceResult=" + serviceResult + "]";
	}

}
