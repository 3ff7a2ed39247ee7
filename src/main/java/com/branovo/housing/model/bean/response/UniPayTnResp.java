/*
 * Wraps one TnResp under jresult next to two String fields, beginPage and roomSize, in the same
 * three-field shape as RecommendResp; fields are private and set by the constructor or setters.
 */
package com.branovo.housing.model.bean.response;

public class UniPayTnResp extends BaseResp {

	private static final long serialVersionUID = -6004719880844455864L;
	private String beginPage;
	private TnResp jresult;
	private String roomSize;
	
	public UniPayTnResp() {
		super();
	}
	
	/**
	 * Stores the TnResp reference as given, so later changes to that object show through
	 * getJresult.
	 */
	public UniPayTnResp(String beginPage, TnResp jresult, String roomSize) {
		super();
		this.beginPage = beginPage;
		this.jresult = jresult;
		this.roomSize = roomSize;
	}

	public String getBeginPage() {
		return beginPage;
	}

	public void setBeginPage(String beginPage) {
		this.beginPage = beginPage;
	}

	public TnResp getJresult() {
		return jresult;
	}

	public void setJresult(TnResp jresult) {
		this.jresult = jresult;
	}

	public String getRoomSize() {
		return roomSize;
	}

	public void setRoomSize(String roomSize) {
		this.roomSize = roomSize;
	}

	@Override
	public String toString() {
		// jresult is rendered through its own toString, and an unset field prints as null.
		return "UniPayTnResp [beginPage=" + beginPage + ", jresult=" + jresult + ", roomSize=" + roomSize + "]";
	}
	
	
	
	
}
