/*
 * Carries one page of room listings: a beginPage number, two lists of HouseResp items (jresult and
 * queryRoomProvideDtos), a roomSize count and the isDiscount flag. Everything is plain field
 * storage through the constructor and accessors, with no checks, so either list may be null or
 * empty and roomSize is not tied to their sizes.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

/**
 * 房间列表对象
 * 
 * 
 */
public class HouseListResp extends BaseResp {

	private static final long serialVersionUID = 6189052676279290514L;

	private int beginPage; // 当前页数

	private ArrayList<HouseResp> jresult; // 历史查询
	private ArrayList<HouseResp> queryRoomProvideDtos;
	private int roomSize;
	private boolean isDiscount; //是否是特价房列表

	public HouseListResp() {
		super();
	}

	public HouseListResp(int beginPage, ArrayList<HouseResp> jresult,
			ArrayList<HouseResp> queryRoomProvideDtos, int roomSize, boolean isDiscount) {
		super();
		this.beginPage = beginPage;
		this.jresult = jresult;
		this.queryRoomProvideDtos = queryRoomProvideDtos;
		this.roomSize = roomSize;
		this.isDiscount = isDiscount;
	}
	
	/**
	 * The accessor pair is named isDiscount and setDiscount, so JavaBeans introspection sees a
	 * property called discount, not isDiscount.
	 */
	public boolean isDiscount() {
		return isDiscount;
	}

	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	public int getBeginPage() {
		return beginPage;
	}

	public void setBeginPage(int beginPage) {
		this.beginPage = beginPage;
	}

	public ArrayList<HouseResp> getJresult() {
		return jresult;
	}

	public void setJresult(ArrayList<HouseResp> jresult) {
		this.jresult = jresult;
	}

	public ArrayList<HouseResp> getQueryRoomProvideDtos() {
		return queryRoomProvideDtos;
	}

	public void setQueryRoomProvideDtos(
			ArrayList<HouseResp> queryRoomProvideDtos) {
		this.queryRoomProvideDtos = queryRoomProvideDtos;
	}

	public int getRoomSize() {
		return roomSize;
	}

	public void setRoomSize(int roomSize) {
		this.roomSize = roomSize;
	}

	/**
	 * isDiscount is not part of this text, so two objects that differ only in that flag print the
	 * same.
	 */
	@Override
	public String toString() {
		return "HouseListResp [beginPage=" + beginPage + ", jresult=" + jresult
				+ ", queryRoomProvideDtos=" + queryRoomProvideDtos
				+ ", roomSize=" + roomSize + "]";
	}

}
