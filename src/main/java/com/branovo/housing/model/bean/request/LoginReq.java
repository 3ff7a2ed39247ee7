/*
 * Holds the user name and password for a login call as plain strings; nothing here checks or
 * transforms them.
 */
package com.branovo.housing.model.bean.request;

/** 登录 */
public class LoginReq extends BaseReq {

	private static final long serialVersionUID = 724279748250456901L;
	private String username;
	private String pwd;

	public LoginReq() {
		super();
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
