package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

//获取该房源的总价
public class GetDetailMoneyResp extends BaseResp{

	private static final long serialVersionUID = 1L;
	/**
	 * Amounts are binary doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004. Round
	 * before displaying or comparing for equality.
	 */
	private double totalZK;//订单总价
	private double total;//租金
	/**
	 * After the no-arg constructor, nums is 0 and roomRuleDtos is null. Callers must handle both.
	 */
	private int nums;//房间数量
	private ArrayList<RoomRuleDtosResp> roomRuleDtos;//阶梯价格
	
	public GetDetailMoneyResp() {
		 
	}

	public GetDetailMoneyResp(double totalZK, double total, int nums,
			ArrayList<RoomRuleDtosResp> roomRuleDtos) {
		this.totalZK = totalZK;
		this.total = total;
		this.nums = nums;
		this.roomRuleDtos = roomRuleDtos;
	}

	/**
	 * @return the totalZK
	 */
	public double getTotalZK() {
		return totalZK;
	}

	/**
	 * @param totalZK the totalZK to set
	 */
	public void setTotalZK(double totalZK) {
		this.totalZK = totalZK;
	}

	/**
	 * @return the total
	 */
	public double getTotal() {
		return total;
	}

	/**
	 * @param total the total to set
	 */
	public void setTotal(double total) {
		this.total = total;
	}

	/**
	 * @return the nums
	 */
	public int getNums() {
		return nums;
	}

	/**
	 * @param nums the nums to set
	 */
	public void setNums(int nums) {
		this.nums = nums;
	}

	/**
	 * @return the roomRuleDtos
	 */
	public ArrayList<RoomRuleDtosResp> getRoomRuleDtos() {
		return roomRuleDtos;
	}

	/**
	 * @param roomRuleDtos the roomRuleDtos to set
	 */
	public void setRoomRuleDtos(ArrayList<RoomRuleDtosResp> roomRuleDtos) {
		this.roomRuleDtos = roomRuleDtos;
	}

	@Override
	public String toString() {
		return "GetDetailMoneyResp [totalZK=" + totalZK + ", total=" + total
				+ ", nums=" + nums + ", roomRuleDtos=" + roomRuleDtos + "]";
	}
	
}
