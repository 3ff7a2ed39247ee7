/*
 * Describes a page of scenic-spot ticket listings as nested public-field classes: the outer object
 * holds a list of spots plus a page count, and each spot carries its ticket kinds, opening periods
 * and paging indexes. No methods exist, so values are read and written directly on the fields.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;
import java.util.List;

public class AllTicketsBean {

	public ArrayList<ScenicInfoDtosa> scenicInfoDtosa;
	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	public int countPage;
	
	/**
	 * Declared as a non-static inner class, so code creating it with new needs an enclosing
	 * AllTicketsBean instance; the same holds for the three sibling classes below.
	 */
	public class ScenicInfoDtosa{
		public String operator;
		public String placeXian;
		public String aheadHour;
		public String placeTown;
		public Integer scenicId;
		public List<GoodDto> goods;
		/**
		 * Opening periods arrive both as these structured records and as the plain strings in
		 * openTimes; nothing here keeps the two in step.
		 */
		public List<OpenTimesDto> openTimesDto;
		public String tsiId;
		public String modifyTime;
		
		public String googleData;
		public String placeProvince;
		public ArrayList<String> openTimes;
		public String placeLevel;
		public String price;
		public String placeToAddr;
		public String placeInfo;
		public String placeCountry;
		public String maxPrice;
		public ArrayList<String> imgList;
		public String placeAct;// 活动信息
		public String placeImage;
		public String placeCity;
		public String createTime;
		public Integer isDelete;
		public String productName;
		public String baiduData;
		public String scenicName;
		public PageDto pageDto;

	}
	public class OpenTimesDto{// 开放时间段
		public String openTimeInfo;
		public String operator;
		public String modifyTime;
		public String createTime;
		public Long totId;
		public Integer isDelete;
		public Long tsiId;
		public String sightEnd;
		public String sightStart;

	}
	public class PageDto{// 上一页及下一页
		public int endIndex;
		public int step;
		public int beginIndex;

	}
	public class GoodDto{// 门票种类
		public String operator;
		public Integer childTicket;
		public Long goodsId;
		public String goodsType;
		public String costInclude;
		public String modifyTime;

		public String goodsName;
		public String limitFlag;
		public String effectiveDesc;
		public String getTicketPlace;
		public String bookerName;
		public String certificate;
		public String importentPoint;
		public String bookerEmail;
		public String limitTime;
		public Integer effective;
		public Integer maximum;
		public String travellerCredentials;
		public Integer adultTicket;
		public String ticketType;// 门票类型：电子票
		public String travellerEmail;
		public String getTicketTime;
		public Integer minimum;

		public String travellerMobile;
		public String goodsSort;
		public String travellerEnName;
		public String standardName;// 种类设置：成人票
		public Long spiId;
		public String createTime;
		public String travellerCredentialsType;
		public Integer isDelete;
		public String ways;
		public String bookerMobile;

		public Long sgId;
		public String travellerName;
		public String paymentType;
		

	}
}
