/*
 * Holds one room entry for a listing: title, photo, the sriId room id, layout fields and several
 * price values. The all-args constructor fills every field except bestNumber, score and
 * houseTypeToilet. Those three are public and have no accessors, so callers read and write them
 * directly. Nothing is computed here: nowPrice and numDiscount are stored as given, not derived
 * from price or rulePrice.
 */
package com.branovo.housing.model.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 房间对象
 * 
 * 
 */
public class HouseResp implements Serializable {
	
	/**
	 * With a fixed UID, instances serialized earlier still read back after compatible changes such
	 * as an added field; changing a field's type still fails on read.
	 */
	private static final long serialVersionUID = 8599145508499521867L;
	
	public String bestNumber;
	public String score;
	private String title;   //图片描述
	private double price;      //现价
	private double rulePrice;  //门市价
	private String photoSrc;
	private int sriId;      //房间ID
	private String houseTypeRoom;   //几房
	private int houseTypeHall;  //厅？
	public String houseTypeToilet; //浴室？
	private ArrayList<String> typeNmes;
	private String discount;
	private double numDiscount;  //会员折扣
	/**
	 * Starts at 0, so a room built with the no-arg constructor reports a discounted price of 0
	 * until a value is stored.
	 */
	private double nowPrice=0;     //折后价

	public HouseResp() {
		super();
	}
	
	public HouseResp(String title, double price, double rulePrice,
			String photoSrc, int sriId, String houseTypeRoom, int houseTypeHall,
			ArrayList<String> typeNmes, String discount, double numDiscount, double nowPrice) {
		super();
		this.title = title;
		this.price = price;
		this.rulePrice = rulePrice;
		this.photoSrc = photoSrc;
		this.sriId = sriId;
		this.houseTypeRoom = houseTypeRoom;
		this.houseTypeHall = houseTypeHall;
		this.typeNmes = typeNmes;
		this.discount=discount;
		this.numDiscount=numDiscount;
		this.nowPrice=nowPrice;
	}
	public double getNowPrice() {
		return nowPrice;
	}

	/**
	 * Writes nowPrice, the same field that getNowPrice returns.
	 */
	public void setOldPrice(double nowPrice) {
		this.nowPrice = nowPrice;
	}

	public double getNumDiscount() {
		return numDiscount;
	}

	public void setNumDiscount(double numDiscount) {
		this.numDiscount = numDiscount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getRulePrice() {
		return rulePrice;
	}

	public void setRulePrice(double rulePrice) {
		this.rulePrice = rulePrice;
	}

	public String getPhotoSrc() {
		return photoSrc;
	}

	public void setPhotoSrc(String photoSrc) {
		this.photoSrc = photoSrc;
	}

	public int getSriId() {
		return sriId;
	}

	public void setSriId(int sriId) {
		this.sriId = sriId;
	}

	public String getHouseTypeRoom() {
		return houseTypeRoom;
	}

	public void setHouseTypeRoom(String houseTypeRoom) {
		this.houseTypeRoom = houseTypeRoom;
	}

	public int getHouseTypeHall() {
		return houseTypeHall;
	}

	public void setHouseTypeHall(int houseTypeHall) {
		this.houseTypeHall = houseTypeHall;
	}

	public ArrayList<String> getTypeNmes() {
		return typeNmes;
	}

	public void setTypeNmes(ArrayList<String> typeNmes) {
		this.typeNmes = typeNmes;
	}

	/**
	 * Only the fields from title through typeNmes appear here; the discount and
	 * price-after-discount fields and the public fields are left out.
	 */
	@Override
	public String toString() {
		return "HouseResp [title=" + title + ", price=" + price
				+ ", rulePrice=" + rulePrice + ", photoSrc=" + photoSrc
				+ ", sriId=" + sriId + ", houseTypeRoom=" + houseTypeRoom
				+ ", houseTypeHall=" + houseTypeHall + ", typeNmes=" + typeNmes
				+ "]";
	}
	
}
