/*
 * Stores car-rental pricing terms as public strings; lacking a serialVersionUID, its serial
 * version is derived from the class shape.
 */
package com.branovo.housing.model.bean.response;

import java.io.Serializable;

/**
 * 租车类
 *
 */
public class CarPrice implements Serializable {
	public String price;// 时价
	public String containKm;// 包含公里数
	public String containHour;// 包含小时
	public String overKmPrice;// 超公里价
	public String overTimePrice;// 超时价格
	public String PriceMarkCar;
	public String PriceMarkGuide;

}
