/*
 * Registration reply holder: result is compared as text, with only "success" meaning a new
 * account, and username sits beside it.
 */
package com.branovo.housing.model.bean.response;

/** 注册结果：result 为 "success" 表示成功 */
public class RegJresultResp extends BaseResp {

	private static final long serialVersionUID = 4480608670035365698L;
	private String result;
	private String username;

	public RegJresultResp() {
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
