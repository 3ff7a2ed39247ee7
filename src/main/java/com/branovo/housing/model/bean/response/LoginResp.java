/*
 * Returns login results: username and nickname at the top level, plus a nested LoginJresultResp in
 * jresult. All of them are stored through the constructor and accessors without checks.
 */
package com.branovo.housing.model.bean.response;

/**
 * 登录
 * 
 * 
 */
public class LoginResp extends BaseResp {
	private static final long serialVersionUID = 6455109093502283719L;

	private String username;
	private String nickname;
	/**
	 * Stays null when the object is built with the no-arg constructor and no setter is called.
	 */
	private LoginJresultResp jresult;

	public LoginResp() {
		super();
	}

	public LoginResp(String username, String nickname, LoginJresultResp jresult) {
		super();
		this.username = username;
		this.nickname = nickname;
		this.jresult = jresult;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public LoginJresultResp getJresult() {
		return jresult;
	}

	public void setJresult(LoginJresultResp jresult) {
		this.jresult = jresult;
	}

	/**
	 * String concatenation includes jresult through its own toString; a null jresult prints as
	 * null.
	 */
	@Override
	public String toString() {
		return "LoginResp [username=" + username + ", nickname=" + nickname
				+ ", jresult=" + jresult + "]";
	}

}
