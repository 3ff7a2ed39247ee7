/*
 * Carries the single user name to look up, stored as given with no format checks.
 */
package com.branovo.housing.model.bean.request;

/** 检查手机号是否已注册 */
public class CheckUserNameReq extends BaseReq {

	private static final long serialVersionUID = 1258590407889937699L;
	private String username;

	public CheckUserNameReq() {
		super();
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
