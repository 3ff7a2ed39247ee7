/*
 * Collects booking details as screens pass the draft along, holding room identity, dates, guest
 * counts and contact data with plain accessors. Nothing ties the fields together: nights is stored
 * apart from begintime and endtime, and price apart from the shown text pease. Whoever sets one
 * must keep the others consistent.
 */
package com.branovo.housing.model.bean.request;

/** 下单草稿（在页面之间传递，不直接发送） */
public class PlaceOrderReq extends BaseReq {

	private static final long serialVersionUID = 210484961043972198L;
	private String rid;// 房间ID
	private String title;// 房屋标题
	private String src;// 房屋图片
	/**
	 * Shown text, which need not match the integer price below.
	 */
	private String pease;// 显示价格
	/**
	 * Whole numbers only, so a fractional price cannot be held here.
	 */
	private int price;// 房屋价格
	private String begintime;// 入住日期 yyyy-MM-dd
	private String endtime;// 离店日期 yyyy-MM-dd
	/**
	 * Not derived from the dates: for 2 nights, a begintime and endtime two days apart must be set
	 * alongside it.
	 */
	private int nights;// 入住晚数
	private int sumPeople;// 入住人数
	private int roomNum;// 房间数
	private String name;// 联系人
	private String phone;// 联系电话
	private String remark;// 其他要求

	public PlaceOrderReq() {
		super();
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getPease() {
		return pease;
	}

	public void setPease(String pease) {
		this.pease = pease;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public int getNights() {
		return nights;
	}

	public void setNights(int nights) {
		this.nights = nights;
	}

	public int getSumPeople() {
		return sumPeople;
	}

	public void setSumPeople(int sumPeople) {
		this.sumPeople = sumPeople;
	}

	public int getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
