/*
 * Holds one order summary for a room booking: totals, times, contact details, ids, a status string
 * and a discount. Most fields are private and reached through getters and setters, while
 * depositPrice and onPay are public fields without accessors. The constructor sets every private
 * field, and toString prints all of them except discount. Declaring the private fields after the
 * methods that use them is legal in Java.
 */
package com.branovo.housing.model.bean.response;

public class ShbOrderResp extends BaseResp
{

	private static final long serialVersionUID = 2449452315628598237L;

	/**
	 * depositPrice and onPay are set by neither constructor and left out of toString, so they keep
	 * 0 and null unless assigned directly.
	 */
	public float depositPrice;

	public String onPay;

	/**
	 * discount is a double while total is a float, so mixing them in arithmetic widens the result
	 * to double.
	 */
	private double discount; // 租金优惠

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public ShbOrderResp()
	{
		super();
	}

	/**
	 * The parameters do not follow the field declaration order: total comes first and discount
	 * last, so positional calls must match this list exactly. Assigning discount first does not
	 * change the result, because each assignment is independent.
	 */
	public ShbOrderResp(float total, String address, String startTime,
			String endTime, long sriRid, String telephone, String orderStatus,
		String title,long soId,String linkman,String reserveUn,String landTelephone,double discount)
	{
		super();
		this.discount = discount;
		this.total = total;
		this.address = address;
		this.startTime = startTime;
		this.endTime = endTime;
		this.sriRid = sriRid;
		this.telephone = telephone;
		this.orderStatus = orderStatus;
		this.title=title;
		this.soId=soId;
		this.linkman=linkman;
		this.reserveUn=reserveUn;
		this.landTelephone=landTelephone;
	}
	
	
	public float getTotal()
	{
		return total;
	}

	public void setTotal(float total)
	{
		this.total = total;
	}
	
	/**
	 * total is a float, so amounts carry about seven significant digits, and sums of many floats
	 * can drift in the last places.
	 */
	private float total;

	private String address;

	private String startTime;

	private String endTime;

	private long sriRid;

	private String telephone;

	private String orderStatus;
	private String title;
	/**
	 * soId and sriRid are primitive longs, so an unset id reads as 0.
	 */
	private long soId;
	private String linkman;
	private String reserveUn;
	private String landTelephone;

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getStartTime()
	{
		return startTime;
	}

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	public String getEndTime()
	{
		return endTime;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public long getSriRid()
	{
		return sriRid;
	}

	public void setSriRid(long sriRid)
	{
		this.sriRid = sriRid;
	}

	public String getTelephone()
	{
		return telephone;
	}

	public void setTelephone(String telephone)
	{
		this.telephone = telephone;
	}

	public String getOrderStatus()
	{
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus)
	{
		this.orderStatus = orderStatus;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getSoId() {
		return soId;
	}

	public void setSoId(long soId) {
		this.soId = soId;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getReserveUn() {
		return reserveUn;
	}

	public void setReserveUn(String reserveUn) {
		this.reserveUn = reserveUn;
	}

	public String getLandTelephone() {
		return landTelephone;
	}

	public void setLandTelephone(String landTelephone) {
		this.landTelephone = landTelephone;
	}

	@Override
	public String toString() {
		// The output covers total through landTelephone but leaves out depositPrice, onPay and
		// discount, so logs built from it do not show those three values.
		return "ShbOrderResp [total=" + total + ", address=" + address + ", startTime=" + startTime + ", endTime="
				+ endTime + ", sriRid=" + sriRid + ", telephone=" + telephone + ", orderStatus=" + orderStatus
				+ ", title=" + title + ", soId=" + soId + ", linkman=" + linkman + ", reserveUn=" + reserveUn
				+ ", landTelephone=" + landTelephone + "]";
	}
	
}
