/*
 * One recommended room shown on the home page. Unlike HouseDetailsRoomInfo, the layout counts,
 * area and best number arrive as Strings, and price, nowPrice and numDiscount are primitive
 * doubles that read 0.0 when absent.
 */
package com.branovo.housing.model.bean.response;

/** 首页推荐房源 */
public class RecommendRoomsResp extends BaseResp {

	private static final long serialVersionUID = 3889470985976706339L;
	/**
	 * A primitive int, so a missing id becomes 0, and it must be widened or boxed to feed
	 * HouseDetailsRoomInfo's Long sriId.
	 */
	private int sriId;// 房间ID
	private String title;
	private String roomPhoto;// 房屋图片
	/**
	 * A second image field besides roomPhoto; both are kept as given and neither is chosen or
	 * checked here.
	 */
	private String photoSrc;
	private String houseTypeRoom;// 几室
	private String houseTypeHall;// 几厅
	private String houseTypeToilet;// 几卫
	/**
	 * Public and also behind accessors, so it can be written without setArea.
	 */
	public String area;// 面积
	private String bestNumber;// 宜住人数
	private double price;// 原价
	private double nowPrice;// 折后价
	/**
	 * Public double; nothing here enforces the 0.6–0.9 range stated beside it.
	 */
	public double numDiscount;// 会员折扣 0.6-0.9
	/**
	 * A text multiplier; Double.parseDouble("0.8") gives 0.8, and "1" gives 1.0, meaning no
	 * reduction. A null or non-numeric value makes that parse throw.
	 */
	private String discount;// 折扣倍数，如 "0.8"、"1"

	public RecommendRoomsResp() {
		super();
	}

	public int getSriId() {
		return sriId;
	}

	public void setSriId(int sriId) {
		this.sriId = sriId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRoomPhoto() {
		return roomPhoto;
	}

	public void setRoomPhoto(String roomPhoto) {
		this.roomPhoto = roomPhoto;
	}

	public String getPhotoSrc() {
		return photoSrc;
	}

	public void setPhotoSrc(String photoSrc) {
		this.photoSrc = photoSrc;
	}

	public String getHouseTypeRoom() {
		return houseTypeRoom;
	}

	public void setHouseTypeRoom(String houseTypeRoom) {
		this.houseTypeRoom = houseTypeRoom;
	}

	public String getHouseTypeHall() {
		return houseTypeHall;
	}

	public void setHouseTypeHall(String houseTypeHall) {
		this.houseTypeHall = houseTypeHall;
	}

	public String getHouseTypeToilet() {
		return houseTypeToilet;
	}

	public void setHouseTypeToilet(String houseTypeToilet) {
		this.houseTypeToilet = houseTypeToilet;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getBestNumber() {
		return bestNumber;
	}

	public void setBestNumber(String bestNumber) {
		this.bestNumber = bestNumber;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(double nowPrice) {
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
}
