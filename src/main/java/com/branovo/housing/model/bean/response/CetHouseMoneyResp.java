/*
 * Wraps one GetDetailMoneyResp as jresult; toString embeds that object's own toString, or the text
 * null when it is unset.
 */
package com.branovo.housing.model.bean.response;

/**
 * <li>Description:获取酒店返回数据类</li>
 */
public class CetHouseMoneyResp extends BaseResp {

	private static final long serialVersionUID = 1L;

	public CetHouseMoneyResp(GetDetailMoneyResp jresult) {
		super();
		this.jresult = jresult;
	}

	public CetHouseMoneyResp() {
		super();
	}

	private GetDetailMoneyResp jresult;

	public GetDetailMoneyResp getJresult() {
		return jresult;
	}

	public void setJresult(GetDetailMoneyResp jresult) {
		this.jresult = jresult;
	}

	@Override
	public String toString() {
		return "CetHouseMoneyResp [jresult=" + jresult + "]";
	}


}
