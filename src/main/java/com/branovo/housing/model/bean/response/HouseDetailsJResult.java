/*
 * Carries the detail result for one house: rating figures, the favourable rate, the collected
 * flag, a discount flag and the nested HouseDetailsRoomDetails. Fields are filled either all at
 * once by the full constructor or one by one through setters. The no-argument constructor leaves
 * every object field null and isDiscount false.
 */
package com.branovo.housing.model.bean.response;

/**
 * 房屋详情 Bean
 * 
 * @ClassName: HouseDetailsJResult
 * 
 */
public class HouseDetailsJResult extends BaseResp {

	private static final long serialVersionUID = -7261542170400071489L;
	
	/**
	 * Exposed through isDiscount() and setDiscount(), so bean-style tools see this property as
	 * discount rather than isDiscount.
	 */
	private boolean isDiscount;

	private Double service_ex;// 总评价
	/**
	 * A String, separate from the Double service_ex; the two are set independently and are not
	 * derived from each other.
	 */
	private String service;
	private Double device;// 设备
	private Double ambient;// 环境

	/** 好评率 */
	private Integer haoping;
	/** 是否已被收藏，0-未收藏，1-已收藏 */
	private String collect;
	/** 房间信息和house信息图片评论等信息 */
	private HouseDetailsRoomDetails roomDetails;
	
	public boolean isDiscount() {
		return isDiscount;
	}

	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	public HouseDetailsJResult() {

	}

	/**
	 * Parameters are ordered unlike the fields; device and ambient are both Double, so passing
	 * them swapped still compiles and stores each in the other's field.
	 */
	public HouseDetailsJResult(Double service_ex, String service,
			Integer haoping, String collect, Double device, Double ambient,
			HouseDetailsRoomDetails roomDetails,boolean isDiscount) {
		this.isDiscount = isDiscount;
		this.service_ex = service_ex;
		this.service = service;
		this.haoping = haoping;
		this.collect = collect;
		this.device = device;
		this.ambient = ambient;
		this.roomDetails = roomDetails;
	}

	public Double getService_ex() {
		return service_ex;
	}

	public void setService_ex(Double service_ex) {
		this.service_ex = service_ex;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public Double getDevice() {
		return device;
	}

	public void setDevice(Double device) {
		this.device = device;
	}

	public Double getAmbient() {
		return ambient;
	}

	public void setAmbient(Double ambient) {
		this.ambient = ambient;
	}

	/**
	 * @return the haoping
	 */
	public Integer getHaoping() {
		return haoping;
	}

	/**
	 * @param haoping
	 *            the haoping to set
	 */
	public void setHaoping(Integer haoping) {
		this.haoping = haoping;
	}

	/**
	 * @return the collect
	 */
	public String getCollect() {
		return collect;
	}

	/**
	 * @param collect
	 *            the collect to set
	 */
	public void setCollect(String collect) {
		this.collect = collect;
	}

	/**
	 * @return the roomDetails
	 */
	public HouseDetailsRoomDetails getRoomDetails() {
		return roomDetails;
	}

	/**
	 * @param roomDetails
	 *            the roomDetails to set
	 */
	public void setRoomDetails(HouseDetailsRoomDetails roomDetails) {
		this.roomDetails = roomDetails;
	}

	@Override
	public String toString() {
		// Prints only service, haoping, collect and roomDetails; isDiscount, service_ex, device
		// and ambient do not appear in the output.
		return "HouseDetailsJResult [service=" + service + ", haoping="
				+ haoping + ", collect=" + collect + ", roomDetails="
				+ roomDetails + "]";
	}

}
