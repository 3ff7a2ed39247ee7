/*
 * Room section of a house-details reply: layout counts, size, price, check-in rules, service
 * flags, owner account and third-party link fields, held as plain values with no logic beyond
 * getters and setters. Most numbers are boxed Integer, Long or Double, so an absent value stays
 * null, and auto-unboxing it into a primitive throws NullPointerException. Only discount and
 * thirdPart are primitives, which fall back to 0 when never set. The 0/1 flags are Integers rather
 * than booleans, so tests must compare against 1 or 0, and must check for null first.
 */
package com.branovo.housing.model.bean.response;

/** 房屋详情中的房间信息（roomInfoDto） */
public class HouseDetailsRoomInfo extends BaseResp {

	private static final long serialVersionUID = 773172796756979260L;
	/**
	 * A Long here, while RecommendRoomsResp keeps the room id as an int and CollectionItemResp as
	 * a String, so ids need converting when passed between these beans.
	 */
	private Long sriId;// 房间ID
	private String title;
	private String address;
	private String roominner;// 房屋描述
	private String community;// 小区介绍
	/**
	 * One string with longitude first: splitting on the comma gives longitude at index 0 and
	 * latitude at index 1. The text is neither parsed nor checked here.
	 */
	private String mapCoordinates;// "经度,纬度"
	private Integer houseTypeRoom;// 室
	private Integer houseTypeHall;// 厅
	private Integer houseTypeKitchen;// 厨
	private Integer houseTypeToilet;// 卫
	private Integer houseTypeBalcony;// 阳台
	private Double area;// 面积
	private Integer bestNumber;// 宜住人数
	private Integer bedNums;// 床数
	private Double price;// 价格
	/**
	 * Primitive, so a reply that never sets it leaves 0.0 instead of null, and a missing discount
	 * cannot be told apart from an explicit zero.
	 */
	private double discount;// 折扣 0-1
	private Integer roomType;// 房屋类型，AppConstants.ROOMTYPE 的下标
	private Integer toilet;// 独立卫浴 0/1
	/**
	 * Times stay as text such as "14:00"; nothing here parses them, so any format the server sends
	 * passes through unchanged.
	 */
	private String checkIn;// 入住时间，如 14:00
	private String checkOut;// 退房时间，如 12:00
	/**
	 * A String rather than a number, so any arithmetic on the deposit needs parsing first.
	 */
	private String deposit;// 押金
	private Integer isInvoice;// 可开发票 0/1
	private Integer isSwingCard;// 可刷卡 0/1
	private Integer isIdentification;// 需身份证 0/1
	private Integer isForeigner;// 接待外宾 0/1
	private String username;// 房东环信账号
	/**
	 * An Integer, so null (field absent) differs from 0; only 1 means valid.
	 */
	private Integer isDelete;// 1 为有效
	private Integer status;// 1 为可预订
	/**
	 * Primitive int defaulting to 0, so a reply without this field reads as self-operated. This
	 * field and the two after it are public and also have accessors, so writes can bypass the
	 * setters.
	 */
	public int thirdPart;// 0 为自营，否则为途家
	public String thirdPk;// 途家房间ID
	public String thirdHotel;// 途家酒店ID

	public HouseDetailsRoomInfo() {
		super();
	}

	public Long getSriId() {
		return sriId;
	}

	public void setSriId(Long sriId) {
		this.sriId = sriId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRoominner() {
		return roominner;
	}

	public void setRoominner(String roominner) {
		this.roominner = roominner;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getMapCoordinates() {
		return mapCoordinates;
	}

	public void setMapCoordinates(String mapCoordinates) {
		this.mapCoordinates = mapCoordinates;
	}

	public Integer getHouseTypeRoom() {
		return houseTypeRoom;
	}

	public void setHouseTypeRoom(Integer houseTypeRoom) {
		this.houseTypeRoom = houseTypeRoom;
	}

	public Integer getHouseTypeHall() {
		return houseTypeHall;
	}

	public void setHouseTypeHall(Integer houseTypeHall) {
		this.houseTypeHall = houseTypeHall;
	}

	public Integer getHouseTypeKitchen() {
		return houseTypeKitchen;
	}

	public void setHouseTypeKitchen(Integer houseTypeKitchen) {
		this.houseTypeKitchen = houseTypeKitchen;
	}

	public Integer getHouseTypeToilet() {
		return houseTypeToilet;
	}

	public void setHouseTypeToilet(Integer houseTypeToilet) {
		this.houseTypeToilet = houseTypeToilet;
	}

	public Integer getHouseTypeBalcony() {
		return houseTypeBalcony;
	}

	public void setHouseTypeBalcony(Integer houseTypeBalcony) {
		this.houseTypeBalcony = houseTypeBalcony;
	}

	public Double getArea() {
		return area;
	}

	public void setArea(Double area) {
		this.area = area;
	}

	public Integer getBestNumber() {
		return bestNumber;
	}

	public void setBestNumber(Integer bestNumber) {
		this.bestNumber = bestNumber;
	}

	public Integer getBedNums() {
		return bedNums;
	}

	public void setBedNums(Integer bedNums) {
		this.bedNums = bedNums;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public Integer getRoomType() {
		return roomType;
	}

	public void setRoomType(Integer roomType) {
		this.roomType = roomType;
	}

	public Integer getToilet() {
		return toilet;
	}

	public void setToilet(Integer toilet) {
		this.toilet = toilet;
	}

	public String getCheckIn() {
		return checkIn;
	}

	public void setCheckIn(String checkIn) {
		this.checkIn = checkIn;
	}

	public String getCheckOut() {
		return checkOut;
	}

	public void setCheckOut(String checkOut) {
		this.checkOut = checkOut;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public Integer getIsInvoice() {
		return isInvoice;
	}

	public void setIsInvoice(Integer isInvoice) {
		this.isInvoice = isInvoice;
	}

	public Integer getIsSwingCard() {
		return isSwingCard;
	}

	public void setIsSwingCard(Integer isSwingCard) {
		this.isSwingCard = isSwingCard;
	}

	public Integer getIsIdentification() {
		return isIdentification;
	}

	public void setIsIdentification(Integer isIdentification) {
		this.isIdentification = isIdentification;
	}

	public Integer getIsForeigner() {
		return isForeigner;
	}

	public void setIsForeigner(Integer isForeigner) {
		this.isForeigner = isForeigner;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public int getThirdPart() {
		return thirdPart;
	}

	public void setThirdPart(int thirdPart) {
		this.thirdPart = thirdPart;
	}

	public String getThirdPk() {
		return thirdPk;
	}

	public void setThirdPk(String thirdPk) {
		this.thirdPk = thirdPk;
	}

	public String getThirdHotel() {
		return thirdHotel;
	}

	public void setThirdHotel(String thirdHotel) {
		this.thirdHotel = thirdHotel;
	}
}
