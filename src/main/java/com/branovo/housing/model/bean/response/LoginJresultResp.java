/*
 * Login reply holder. result carries the exact strings ok, usernameerro or passworderro as
 * spelled, so comparisons must use those spellings; username sits beside it.
 */
package com.branovo.housing.model.bean.response;

/** 登录结果：result 为 ok / usernameerro / passworderro */
public class LoginJresultResp extends BaseResp {

	private static final long serialVersionUID = 3470476300550177119L;
	private String result;
	private String username;

	public LoginJresultResp() {
		super();
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
