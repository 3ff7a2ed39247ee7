/*
 * Describes a created order as returned by the server. Every value, counts and money included, is
 * a String, so callers parse before doing arithmetic.
 */
package com.branovo.housing.model.bean.response;

/** 下单结果（OrderCreateResp.jresult） */
public class OrderInfoResp extends BaseResp {

	private static final long serialVersionUID = 850988608896881345L;
	/**
	 * Only "ok" means the order was placed; any other text, or null, is not success.
	 */
	private String result;// "ok"表示下单成功
	private String soId;// 订单ID
	private String sriRid;// 房间ID
	private String title;// 房屋标题
	/**
	 * With this fixed-width yyyy-MM-dd form, comparing two strings as text orders them by date,
	 * and starttime must not come after endtime.
	 */
	private String starttime;// 入住日期 yyyy-MM-dd
	private String endtime;// 离店日期 yyyy-MM-dd
	/**
	 * Text, so Integer.parseInt is needed before counting; "2" yields 2.
	 */
	private String roomnums;// 房间数
	private String linkman;// 联系人
	private String phoneno;// 联系电话
	/**
	 * Text amount; Double.parseDouble("480.00") gives 480.0 for calculations.
	 */
	private String total;// 订单总价

	public OrderInfoResp() {
		super();
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSoId() {
		return soId;
	}

	public void setSoId(String soId) {
		this.soId = soId;
	}

	public String getSriRid() {
		return sriRid;
	}

	public void setSriRid(String sriRid) {
		this.sriRid = sriRid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getRoomnums() {
		return roomnums;
	}

	public void setRoomnums(String roomnums) {
		this.roomnums = roomnums;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getPhoneno() {
		return phoneno;
	}

	public void setPhoneno(String phoneno) {
		this.phoneno = phoneno;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
