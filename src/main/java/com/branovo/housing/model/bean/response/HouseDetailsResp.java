/*
 * Wraps a single HouseDetailsJResult as the jresult field; it stays null until the one-argument
 * constructor or setJresult supplies it.
 */
package com.branovo.housing.model.bean.response;

/**
 * 房屋详情返回类
 * 
 * @ClassName: HouseDetailsResp
 * 
 */
public class HouseDetailsResp extends BaseResp {

	private static final long serialVersionUID = -274885345548275533L;

	private HouseDetailsJResult jresult;

	public HouseDetailsResp() {

	}

	public HouseDetailsResp(HouseDetailsJResult jresult) {

		this.jresult = jresult;
	}

	public HouseDetailsJResult getJresult() {
		return jresult;
	}

	public void setJresult(HouseDetailsJResult jresult) {
		this.jresult = jresult;
	}

	@Override
	public String toString() {
		// Delegates to HouseDetailsJResult.toString, so it prints only the fields that method
		// includes.
		return "HouseDetailsResp [jresult=" + jresult + "]";
	}

}
