/*
 * Models a reservation detail reply as four public lists, one each for car, guide, ticket and
 * outdoor-entertainment bookings, plus a second string. Car and guide records each nest a handling
 * record, ticket records point to a handling class declared beside them, and entertainment records
 * reuse ShopCarBean.PleasureHandingDto. All classes are non-static inner classes with public
 * fields and no methods.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

public class DetatilBean {

	public ArrayList<CarReserveDtos> carReserveDtos;
	public ArrayList<GuideReserveDtos> guideReserveDtos;
	public ArrayList<TicketsReserveDto> ticketsReserveDto;
	public ArrayList<PleasureReserveDtos> pleasureReserveDtos;
	public String second;

	/**
	 * Reservation values, even prices, ids and counts, are strings here, while the nested handling
	 * record keeps status, counts and ids as Integer and Long.
	 */
	public class CarReserveDtos {

		// 租车订单
		public String operator;
		public String reserveUn;
		public String carRid;
		public String spcRid;// 景点id
		public String createTime;
		public String reserveCity;
		public String overTimePrice;
		public String priceMark;// 计价方式：1小时
		public String scrId;
		public String carTitle;
		public String reserveTime;
		/**
		 * Prices such as the unit and total price are text, so arithmetic needs parsing first, for
		 * example "30.25" into a number.
		 */
		public String unitPrice;// 单价：30.25
		public String shuttleTime;
		public String isDelete;
		public String totalPrice;// 总价格：30.25
		public String pictureUrl;// 图片
		public String overKmPrice;
		public String status;// 状态：待处理
		public String reserveClient;
		public String modifyTime;
		public String shuttleAddress;
		public String containKm;
		public String remark;
		public String carType;
		public String mapCoordinates;
		public String containHour;
		public String reserveNums;
		public CarHandingDto carHandingDto;
		public String useTime;

		/**
		 * Declared inside CarReserveDtos, so creating one with new needs an enclosing
		 * CarReserveDtos instance.
		 */
		public class CarHandingDto {

			// 处理浮层
			public String scrRid;
			public Integer isDelete;
			public String createTime;
			public String failureReasons;//失败原因
			public Integer sendNums;
			public String thirdOrderid;//第三方编号
			public Integer status;//状态：待处理
			public Long schId;

			public String driverPhone;//司机手机
			public String operator;
			public String modifyTime;
			public String driverName;//司机名称
			public Integer thirdStatus;//第三方状态:待处理

		}
	}

	public class GuideReserveDtos {

		public String reserveUn;
		public String createTime;
		public String reserveCity;
		public String priceMark;// 计价：天
		public String sgrId;
		public String guideTitle;
		public String reserveTime;
		public String unitPrice;
		public String isDelete;
		public String totalPrice;
		public String pictureUrl;
		public String status;
		public String reserveClient;
		public String modifyTime;
		public String guideType;
		public String remark;
		public String reserveNums;
		public String guideRid;
		public String operator;
		public String useTime;
		public String spcRid;// 景点id
		public GuideHandingDto guideHandingDto;

		/**
		 * Mirrors CarHandingDto with guide name and phone in place of driver fields.
		 */
		public class GuideHandingDto {

			public String failureReasons;
			public Integer sendNums;
			public Integer status;
			public Long sghId;
			public String modifyTime;
			public String operator;
			public String guideName;
			public String sgrRid;
			public Integer isDelete;
			public String createTime;
			public String thirdOrderid;
			public String guidePhone;
			public Integer thirdStatus;
		}
	}

	public class TicketsReserveDto {

		public String createTime;
		public String strId;
		public String reserveTime;
		public String ticketsType;
		public String reserveUn;// 预约单位
		public String ticketsTitle;
		public String useTime;
		public String ticketsNums;
		public String goodsId;
		public String totalPrice;
		/**
		 * Typed as the TicketsHandingDto declared at the outer level, not nested in this class.
		 */
		public TicketsHandingDto ticketsHandingDto;

	}
	/**
	 * Holds ticket handling output as four strings, including QR and serial codes; unlike the
	 * other handling records it has no status fields.
	 */
	public class TicketsHandingDto {

		public String additional;
		public String QRCode;
		public String serialCode;
		public String thirdOrderid;

	}

	public class PleasureReserveDtos {// 户外娱乐

		public String operator;
		public String reserveUn;
		public String sprId;
		public String createTime;
		public String spcRid;
		public String pleasureAddress;
		public String isDelete;
		public String status;
		public String useTime;
		public String totalPrice;
		public String pleasureTitle;
		public String reserveNums;
		public String pictureUrl;
		public String reserveTime;
		public String unitPrice;
		public String reserveClient;
		public String modifyTime;
		public String spiRid;
		public String pleasureType;
		/**
		 * Uses the handling type from ShopCarBean rather than one declared here, so changes to
		 * that class reach this field too.
		 */
		public ShopCarBean.PleasureHandingDto pleasureHandingDto;
		public String pleasureCity;
		public String isSrc;
		public String isType;
		public String remark;

	}

}
