/*
 * Holds one price rule as a double price and a String time, set through the constructor or the
 * setters.
 */
package com.branovo.housing.model.bean.response;

public class RoomRuleDtosResp extends BaseResp
{

	private static final long serialVersionUID = 5798373261826773650L;

	/**
	 * rulePrice is a double, so values such as 0.1 are not exact, and comparing two prices with ==
	 * can fail after arithmetic.
	 */
	private double rulePrice; // 折扣价格

	private String ruleTime; // 有效时间

	public RoomRuleDtosResp()
	{
		super();
	}

	public RoomRuleDtosResp(double rulePrice, String ruleTime)
	{
		super();
		this.rulePrice = rulePrice;
		this.ruleTime = ruleTime;
	}

	public double getRulePrice()
	{
		return rulePrice;
	}

	public void setRulePrice(double rulePrice)
	{
		this.rulePrice = rulePrice;
	}

	public String getRuleTime()
	{
		return ruleTime;
	}

	public void setRuleTime(String ruleTime)
	{
		this.ruleTime = ruleTime;
	}

	@Override
	public String toString()
	{
		return "RoomRuleDtosResp [rulePrice=" + rulePrice + ", ruleTime="
				+ ruleTime + "]";
	}

}
