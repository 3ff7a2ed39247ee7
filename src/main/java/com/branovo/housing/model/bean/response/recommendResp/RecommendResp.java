/*
 * Top-level response that holds a RecommendList under jresult beside beginPage and roomSize;
 * ApiProvider.recList takes a callback typed with this class.
 */
package com.branovo.housing.model.bean.response.recommendResp;

import com.branovo.housing.model.bean.response.BaseResp;

/**
 * 首页楼层
 */
public class RecommendResp extends BaseResp {

	private static final long serialVersionUID = 3965650665017936981L;
	private String beginPage;
	/**
	 * Null until set, so callers reading getJresult().getPicList() must check both levels.
	 */
	private RecommendList jresult;
	private String roomSize;

	public RecommendResp() {
		super();
	}

	public RecommendResp(String beginPage, RecommendList jresult, String roomSize) {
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

	public RecommendList getJresult() {
		return jresult;
	}

	public void setJresult(RecommendList jresult) {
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
		// Labeled ThemeSpResp in output, and it nests the RecommendList's own toString, which is
		// labeled ThemeSpList.
		return "ThemeSpResp [beginPage=" + beginPage + ", jresult=" + jresult + ", roomSize=" + roomSize + "]";
	}
	
	
}
