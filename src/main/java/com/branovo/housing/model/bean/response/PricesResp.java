/*
 * Price response with a double price and two String marks, PriceMarkCar and PriceMarkGuide, set
 * through the constructor or the setters.
 */
package com.branovo.housing.model.bean.response;

public class PricesResp extends BaseResp {

	private static final long serialVersionUID = 655896467043969644L;

	/** 价格 */
	private double price;
	
	/** 交通 */
	private String PriceMarkCar;
	
	/** 导游 */
	private String PriceMarkGuide;
	
	public PricesResp() {
		super();
	}

	/**
	 * The capitalised fields differ from the lower-case parameters, so plain assignment reaches
	 * the fields without this.
	 */
	public PricesResp(double price, String priceMarkCar, String priceMarkGuide) {
		super();
		this.price = price;
		PriceMarkCar = priceMarkCar;
		PriceMarkGuide = priceMarkGuide;
	}

	/**
	 * As a primitive double, an unset price reads 0.0, and toString prints price=0.0.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getPriceMarkCar() {
		return PriceMarkCar;
	}

	public void setPriceMarkCar(String priceMarkCar) {
		PriceMarkCar = priceMarkCar;
	}

	public String getPriceMarkGuide() {
		return PriceMarkGuide;
	}

	public void setPriceMarkGuide(String priceMarkGuide) {
		PriceMarkGuide = priceMarkGuide;
	}

	@Override
	public String toString() {
		return "PricesResp [price=" + price + ", PriceMarkCar=" + PriceMarkCar + ", PriceMarkGuide=" + PriceMarkGuide
				+ "]";
	}

	
}
