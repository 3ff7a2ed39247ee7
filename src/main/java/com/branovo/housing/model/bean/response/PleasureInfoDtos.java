/*
 * Flat record of one pleasure listing with company, bank, contract, price, location, schedule and
 * status fields, all public and all Strings except pictureUrls. It has no methods, so callers read
 * and write the fields directly.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

public class PleasureInfoDtos {
	public String accountHolder;
	public String accountNumber;
	public String addUn;
	public String areaCode;
	public String bankOutlets;
	public String brief;
	public String businessHours;
	public String cName;
	public String cityName;
	public String companyAddress;
	public String companyCode;
	public String companyName;
	public String companyTelephone;
	public String contractNo;
	public String createTime;
	public String dealPercent;
	public String dealPrice;
	public String description;
	public String endTime;
	public String isDelete;
	public String linkman;
	public String modifyTime;
	public String newPrice;
	public String oldPrice;
	public String operator;
	public String partnerPercent;
	public String partnerTime;
	/**
	 * Two picture sources exist, the single pictureUrl String and the pictureUrls list; they are
	 * independent fields, and nothing here keeps them in step.
	 */
	public String pictureUrl;
	public ArrayList<String> pictureUrls;
	public String pleasureAddress;
	public String pleasureCoordinate;
	public String pleasureTitle;
	public String price;
	public String qPrice;
	
	public String reserveNums;
	public String sbcRid;
	public String scRid;	
	public String scenicGrade;
	public String spcRid;
	public String spdRid;
	public String spiId;
	public String sppId;
	
	public String startTime;
	public String status;
	public String theBank;
	public String timeType;
	public String typeName;
}
