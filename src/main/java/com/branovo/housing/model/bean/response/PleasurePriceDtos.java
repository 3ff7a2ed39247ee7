/*
 * One priced product entry with agreement, market and sale prices, online and offline times and a
 * status, all as public Strings, listed by PlayDetailsBean.
 */
package com.branovo.housing.model.bean.response;

public class PleasurePriceDtos {
	
	public String agreementPrice;
	public String brief;
	public String createTime;
	public String description;
	public String isDelete;
	public String marketValue;
	public String modifyTime;
	public String offlineTime;
	public String onlineTime;
	public String operator;
	public String price;
	public String productName;
	public String reservationNums;
	public String scheduledTime;
	public String spiId;
	public String sppId;
	public String status;
}
