/*
 * Describes a set of orders as nested public String fields. OrderBean holds a list of Ordr, and
 * each Ordr carries order-level data plus lists of Cc, Gg, Tt and Ee reservation entries. Every
 * value is a String, including prices, counts, times and status codes, so nothing is parsed or
 * checked here. The nested classes are non-static inner classes, so each instance is tied to an
 * instance of its enclosing class.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

public class OrderBean {
	public ArrayList<Ordr> totalOrderDtos;

	/**
	 * Not static, so creating an Ordr directly needs an existing OrderBean, as in bean.new Ordr().
	 */
	public class Ordr {
		public String orderStatus;//1已下单；2确认金额；3支付；4已完成；5已失效；
		public String telephone;
		public String reserveTime;
		public String createTime;
		public String totalPrice;
		public String stoId;
		public String annullareType;// 1未取消；2已取消；
		public String isDelete;
		public String reserveUn;
		/**
		 * The codes here and in the flags below are Strings, so compare them with equals; == on
		 * Strings tests identity, not content.
		 */
		public String isCarOrder;//1普通订单；2车 ；3游；4导；5门；
		public String isGuideOrder;//1普通订单；2车 ；3游；4导；5门；
		public String isPleasureOrder;//1普通订单；2车 ；3游；4导；5门；
		public String isTicketsOrder;//1普通订单；2车 ；3游；4导；5门；
		public String isRoomOrder;//1普通订单；2车 ；3游；4导；5门；
		public String linkman;
		public String operator;
		public String orderClient;
		/**
		 * Each of the four reservation lists stays null until it is assigned.
		 */
		public ArrayList<Cc> carReserveDtos;
		public ArrayList<Gg> guideReserveDtos;
		public ArrayList<Tt> ticketsReserveInfoDtos;
		public ArrayList<Ee> pleasureReserveDtos;

		public String modifyTime;
		public String pageDto;
		/**
		 * Cc rows describe a car reservation: carTitle and carType, shuttle address and time, and
		 * the included kilometres and hours with their overage prices.
		 */
		public class Cc{
			public String shuttleAddress;
			public String scrId;
			public String mapCoordinates;
			public String shuttleTime;
			public String reserveNums;
			public String reserveCity;
			public String totalPrice;
			public String isDelete;
			public String reserveTime;
			public String reserveUn;
			public String remark;
			public String carTitle;
			public String unitPrice;
			public String status;
			public String createTime;
			public String reserveClient;
			public String operator;
			public String carRid;
			public String priceMark;
			public String spcRid;
			public String carType;
			public String pictureUrl;
			public String overTimePrice;
			public String containKm;
			public String containHour;
			public String overKmPrice;
			public String useTime;
			public String modifyTime;

		}

		/**
		 * Gg rows hold guide reservation fields such as guideTitle, guideType and guideRid, next
		 * to the shared price, status and time fields.
		 */
		public class Gg{
			public String totalPrice;
			public String isDelete;
			public String reserveTime;
			public String reserveUn;
			public String operator;
			public String guideTitle;
			public String reserveNums;
			public String reserveCity;
			public String status;
			public String createTime;
			public String reserveClient;
			public String sgrId;
			public String guideRid;
			public String priceMark;
			public String useTime;
			public String spcRid;
			public String guideType;
			public String pictureUrl;
			public String remark;
			public String unitPrice;
			public String modifyTime;
		}

		/**
		 * Tt rows hold ticket reservation fields: ticketsTitle, ticketsType, ticketsNums,
		 * ticketsAddress, goodsId and the booker's contact details.
		 */
		public class Tt{
			public String totalPrice;
			public String isDelete;
			public String reserveTime;
			public String reserveUn;
			public String strId;
			public String ticketsType;
			public String ticketsNums;
			public String status;
			public String createTime;
			public String bookerMobile;//购买人手机号码
			public String goodsId;
			public String bookerEmail;//购买人邮箱
			public String bookerName;//购买人姓名
			public String spcRid;
			public String img;
			public String ticketsAddress;
			public String unitPrice;
			public String ticketsTitle;
			public String useTime;

		}

		/**
		 * Ee rows hold pleasure reservation fields such as pleasureTitle, pleasureType,
		 * pleasureCity and pleasureAddress; pleasureHandingDto is a plain String here, not a
		 * nested object.
		 */
		public class Ee{
			public String totalPrice;
			public String sprId;
			public String isDelete;
			public String pleasureAddress;
			public String reserveTime;
			public String reserveUn;
			public String operator;
			public String reserveNums;
			public String reserveClient;
			public String pleasureHandingDto;
			public String status;
			public String createTime;
			public String spcRid;
			public String isSrc;
			public String pleasureCity;
			public String remark;
			public String unitPrice;
			public String isType;
			public String pictureUrl;
			public String spiRid;
			public String useTime;
			public String modifyTime;
			public String pleasureTitle;
			public String pleasureType;

		}


	}

}
