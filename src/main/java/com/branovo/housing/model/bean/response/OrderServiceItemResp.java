/*
 * One service line inside OrderServiceResp's values list, holding typeName, provideNums,
 * provideTotal, serviceStart and serviceTile, set through the five-argument constructor or the
 * setters.
 */
package com.branovo.housing.model.bean.response;

public class OrderServiceItemResp extends BaseResp {

	
	private static final long serialVersionUID = 1L;

	/** 服务名 */
	private String typeName;
	
	/** 个数*/
	private Integer provideNums;
	
	/** 价格 */
	private Long provideTotal;
	
	private String serviceStart;
	
	private String serviceTile;

	public OrderServiceItemResp() {
		super();
	}

	/**
	 * The String arguments are positional (typeName first, then serviceStart before serviceTile),
	 * so swapped values compile without complaint.
	 */
	public OrderServiceItemResp(String typeName, Integer provideNums, Long provideTotal, String serviceStart,
			String serviceTile) {
		super();
		this.typeName = typeName;
		this.provideNums = provideNums;
		this.provideTotal = provideTotal;
		this.serviceStart = serviceStart;
		this.serviceTile = serviceTile;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Boxed Integer that is null until set; auto-unboxing it into an int throws
	 * NullPointerException.
	 */
	public Integer getProvideNums() {
		return provideNums;
	}

	public void setProvideNums(Integer provideNums) {
		this.provideNums = provideNums;
	}

	/**
	 * provideTotal is a boxed Long and is equally nullable; toString prints null for either
	 * missing number instead of failing, so only arithmetic exposes the gap.
	 */
	public Long getProvideTotal() {
		return provideTotal;
	}

	public void setProvideTotal(Long provideTotal) {
		this.provideTotal = provideTotal;
	}

	public String getServiceStart() {
		return serviceStart;
	}

	public void setServiceStart(String serviceStart) {
		this.serviceStart = serviceStart;
	}

	public String getServiceTile() {
		return serviceTile;
	}

	public void setServiceTile(String serviceTile) {
		this.serviceTile = serviceTile;
	}

	@Override
	public String toString() {
		return "OrderServiceItemResp [typeName=" + typeName + ", provideNums=" + provideNums + ", provideTotal="
				+ provideTotal + ", serviceStart=" + serviceStart + ", serviceTile=" + serviceTile + "]";
	}
	
	 
}
